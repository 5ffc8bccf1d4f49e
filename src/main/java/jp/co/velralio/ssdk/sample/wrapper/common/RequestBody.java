/*
 * Implementations supply the entity text and its content type together.
 */
package jp.co.velralio.ssdk.sample.wrapper.common;

/**
 * The body of a request, sent as its entity text.
 */
public interface RequestBody {

	String getContentType();

	String toEntityString();
}
