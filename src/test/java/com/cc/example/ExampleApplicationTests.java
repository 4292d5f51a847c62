/*
 * Starts the example service on a random port and calls each endpoint over HTTP through
 * TestRestTemplate, checking the status and the error body. Every error case except the 404 shares
 * assertError's checks: no cookie is set, a summary and a timestamp are present, and the request
 * path is echoed back. The downstream test makes the service call itself, so one request's error
 * response becomes another request's upstream failure.
 */
package com.cc.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

/**
 * Each of the advisor's handlers, reached over real HTTP through the example service.
 */
@SpringBootTest(webEnvironment = WebEnvironment.RANDOM_PORT)
class ExampleApplicationTests {

	@Autowired
	private TestRestTemplate rest;

	/**
	 * Bodies are read as raw Maps and looked up by key, and an empty body would make getBody null
	 * here, which is why the 404 test reads a String instead.
	 */
	private void assertError(ResponseEntity<Map> response, HttpStatus status, String path) {
		assertEquals(status, response.getStatusCode());
		assertNull(response.getHeaders().get(HttpHeaders.SET_COOKIE));
		assertNotNull(response.getBody().get("summary"));
		assertNotNull(response.getBody().get("timestamp"));
		assertEquals(path, response.getBody().get("path"));
	}

	@Test
	void badUserInputAnswers400WithItsMessage() {
		ResponseEntity<Map> response = rest.getForEntity("/bad-input?message=no", Map.class);
		assertError(response, HttpStatus.BAD_REQUEST, "/bad-input");
		assertEquals("no", response.getBody().get("message"));
	}

	@Test
	void bindErrorAnswers400WithTheField() {
		// The text abc cannot convert to int, so binding Form fails and the errors map is expected
		// to be keyed by the field name count.
		ResponseEntity<Map> response = rest.getForEntity("/form?count=abc", Map.class);
		assertError(response, HttpStatus.BAD_REQUEST, "/form");
		assertTrue(((Map) response.getBody().get("errors")).containsKey("count"));
	}

	@Test
	void missingBodyAnswers400() {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// The content type is JSON but the entity carries no body, so the Map parameter has
		// nothing to read.
		ResponseEntity<Map> response = rest.postForEntity("/body", new HttpEntity<>(headers), Map.class);
		assertError(response, HttpStatus.BAD_REQUEST, "/body");
		assertEquals("required request body is missing", response.getBody().get("errors"));
	}

	@Test
	void unknownExceptionAnswers500() {
		assertError(rest.getForEntity("/unknown", Map.class), HttpStatus.INTERNAL_SERVER_ERROR, "/unknown");
	}

	@Test
	void downstream400PassesThroughAndOther4xxBecomes500() {
		// This is the root URI of the running server, so the controller's RestTemplate calls back
		// into the same application.
		String local = rest.getRootUri();
		// The /bad-input endpoint answers 400; that status and the upstream body containing the
		// message are expected to come back unchanged.
		ResponseEntity<String> passed = rest.getForEntity("/downstream?url={url}", String.class,
				local + "/bad-input?message=downstream");
		assertEquals(HttpStatus.BAD_REQUEST, passed.getStatusCode());
		assertTrue(passed.getBody().contains("\"message\":\"downstream\""));
		// The /not-found endpoint answers 404, which is not passed through but reported as a 500
		// carrying the /downstream path.
		ResponseEntity<Map> generic = rest.getForEntity("/downstream?url={url}", Map.class, local + "/not-found");
		assertError(generic, HttpStatus.INTERNAL_SERVER_ERROR, "/downstream");
	}

	@Test
	void noResultFoundAnswers404WithEmptyBody() {
		// Read as a String because the 404 body is empty, so no Map is parsed.
		ResponseEntity<String> response = rest.getForEntity("/not-found", String.class);
		assertEquals(HttpStatus.NOT_FOUND, response.getStatusCode());
		assertNull(response.getBody());
	}
}
