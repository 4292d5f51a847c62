/*
 * Test endpoints that each end in one kind of failure: a thrown exception, a failed int binding, a
 * missing JSON body, or an error status from an outbound HTTP call. Inputs that succeed are simply
 * echoed back.
 */
package com.cc.example;

import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

import com.cc.common.exception.BadUserInputException;
import com.cc.common.exception.NoResultFound;
import com.cc.common.exception.UnknownException;

/**
 * Example endpoints, one for each of the advisor's handlers.
 */
@RestController
public class ExampleController {

	/**
	 * A plain RestTemplate with default error handling, so a 4xx or 5xx reply surfaces as an
	 * exception from getForObject.
	 */
	private final RestTemplate restTemplate = new RestTemplate();

	@GetMapping("/bad-input")
	public String badInput(@RequestParam String message) {
		throw new BadUserInputException(message);
	}

	@GetMapping("/form")
	public Form form(Form form) {
		return form;
	}

	@PostMapping("/body")
	public Map<String, Object> body(@RequestBody Map<String, Object> body) {
		return body;
	}

	@GetMapping("/unknown")
	public String unknown() {
		throw new UnknownException();
	}

	@GetMapping("/downstream")
	public String downstream(@RequestParam String url) {
		// The returned text is echoed as is, and any error status raised by the call propagates
		// out of this handler.
		return this.restTemplate.getForObject(url, String.class);
	}

	@GetMapping("/not-found")
	public String notFound() {
		throw new NoResultFound();
	}

	/**
	 * Query parameters bound onto an int property.
	 */
	public static class Form {
		private int count;

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}
}
