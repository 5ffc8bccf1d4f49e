package jp.co.velralio.ssdk.sample.wrapper.common;

/**
 * Marks the body of a response.
 */
public interface ResponseBody {
}
