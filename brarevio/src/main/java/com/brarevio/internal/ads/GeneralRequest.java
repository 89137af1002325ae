/*
 * Fetches a URL and returns its response body as a String, with no extra connection setup;
 * AdLoader uses it to resolve VAST wrapper URLs.
 */
package com.brarevio.internal.ads;

import com.brarevio.internal.core.NetworkRequest;
import com.brarevio.internal.core.SPXContext;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class GeneralRequest extends NetworkRequest {
  private String url;

  public GeneralRequest(SPXContext context, String url) {
    super(context);
    this.url = url;
  }

  /**
   * Each byte becomes one char of the same value (0–255), so a multi-byte UTF-8 character turns
   * into several chars. An IOException is rethrown unchecked.
   */
  private String readStream(InputStream ins) {
    StringBuffer result = new StringBuffer();
    try {
      for (;;) {
        int c = ins.read();
        if (c < 0) {
          break;
        }
        result.append((char)c);
      }
    } catch (IOException e) {
      throw new RuntimeException(e);
    }

    return result.toString();
  }

  @Override
  protected void beforeAttempt() {

  }

  @Override
  protected void prepareConnection(HttpURLConnection connection) throws IOException {

  }

  @Override
  protected String getUrl() {
    return url;
  }

  protected String readResponse(HttpURLConnection connection) throws IOException {
    return readStream(connection.getInputStream());
  }

  @Override
  protected Object parseResponse(HttpURLConnection connection) throws IOException {
    return readResponse(connection);
  }
}
