package jp.co.velralio.advop.smartapp.common;

/**
 * Common type of every id that travels as an event or command: UI event ids, app event ids and
 * command ids (each an enum implementing this interface).
 */
public interface GenericId {
}
