// Stand-in for the platform's legacy AndroidHttpClient, absent from current Android: hands each
// request on to Apache HttpClient 4.5 with the given user agent.
package android.net.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

public final class AndroidHttpClient {

	private final CloseableHttpClient client;

	private AndroidHttpClient(CloseableHttpClient client) {
		this.client = client;
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		return new AndroidHttpClient(HttpClientBuilder.create().setUserAgent(userAgent).build());
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return client.execute(request);
	}

	public void close() {
		try {
			client.close();
		} catch (IOException e) {
		}
	}
}
