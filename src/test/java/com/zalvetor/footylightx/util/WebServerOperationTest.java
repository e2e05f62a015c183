package com.zalvetor.footylightx.util;

import static org.junit.Assert.*;

import java.util.Arrays;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import stubs.feed.FeedServer;

public class WebServerOperationTest {

	static void assertHttpError(ThrowingRunnable r) {
		assertTrue(assertThrows(java.io.IOException.class, r).getMessage().startsWith("HTTP 404 from "));
	}

	@Test public void httpErrorThrowsForGetAndPost() throws Exception {
		FeedServer feed = FeedServer.start();
		try {
			assertHttpError(() -> WebServerOperation.sendHTTPGetPrequest(Constants.BASE_URL + "GetVideoItemsV2?channel=x"));
			NameValuePair p = new BasicNameValuePair("type", "nope");
			assertHttpError(() -> WebServerOperation.sendHTTPPostRequest(Constants.BASE_URL + "GetNewsList", Arrays.asList(p), true));
		} finally {
			feed.stop();
		}
	}
}
