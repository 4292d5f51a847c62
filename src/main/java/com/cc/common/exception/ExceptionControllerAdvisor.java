/*
 * Turns exceptions thrown while handling web requests into HTTP error responses. Each handler sets
 * a status and, in most cases, builds a map with summary, timestamp, path and a message or errors
 * entry, which Spring writes as the response body. The handlers share only the logger, which
 * records unknown errors and upstream client errors other than 400. The handlers do not depend on
 * any call order.
 */
package com.cc.common.exception;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.validation.BindException;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.client.HttpClientErrorException;

@RestControllerAdvice
public class ExceptionControllerAdvisor {

	private final Logger logger = LoggerFactory.getLogger(ExceptionControllerAdvisor.class);

	@ExceptionHandler(BadUserInputException.class)
	@ResponseStatus(HttpStatus.BAD_REQUEST)
	Map<String, Object> invalidUserInput(
			BadUserInputException ex, HttpServletRequest request) {
		Map<String, Object> error = new HashMap<>();
		error.put("summary", "User input is invalid");
		// The timestamp and message are copied from the exception, not generated here.
		error.put("timestamp", ex.timestamp);
		error.put("message", ex.msg);
		error.put("path", request.getRequestURI());
		return error;
	}

	@ExceptionHandler(BindException.class)
	@ResponseStatus(HttpStatus.BAD_REQUEST)
	public Object invalidUserInput(BindException bindException, HttpServletRequest request){
			List<FieldError> errorFields = bindException.getFieldErrors();
			Map<String, Object> result = new HashMap<>();
			Map<String, Object> errors = new HashMap<>();
			// Entries are keyed by field name, so if one field has two errors, only the message of
			// the last one remains.
			for (FieldError error : errorFields) {
				errors.put(error.getField(), error.getDefaultMessage());
			}
			result.put("summary", "invalid user input");
			result.put("errors", errors);
			// Unlike the custom exception handler, this timestamp is the moment the error is
			// handled.
			result.put("timestamp", new Date());
			result.put("path", request.getRequestURI());
			return result;
	}

	@ExceptionHandler(HttpMessageNotReadableException.class)
	@ResponseStatus(HttpStatus.BAD_REQUEST)
	public Object invalidUserInput(HttpMessageNotReadableException httpMessageNotReadableException, HttpServletRequest request) {
		Map<String, Object> result = new HashMap<>();
		result.put("summary", "invalid user input");
		// The text is fixed and does not come from the exception.
		result.put("errors", "required request body is missing");
		result.put("timestamp", new Date());
		result.put("path", request.getRequestURI());
		return result;
	}

	@ExceptionHandler(UnknownException.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	public Object unknownError(UnknownException ex, HttpServletRequest request) {
		Map<String, Object> result = new HashMap<>();
		result.put("summary", "unknown exception");
		result.put("errors", "unknown exception");
		result.put("timestamp", new Date());
		result.put("path", request.getRequestURI());
		// Only the exception's msg is logged, without a stack trace, while the client sees generic
		// text.
		this.logger.error("path: {}, ex: {}", request.getRequestURI(), ex.msg);
		return result;
	}

	@ExceptionHandler(HttpClientErrorException.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	public Object invalidUserInput(HttpClientErrorException ex, HttpServletRequest request){
		// An upstream 400 is passed through with its own status and raw body. Any other upstream
		// status becomes a generic error map, and its body is logged instead of returned.
		if(ex.getStatusCode() == HttpStatus.BAD_REQUEST)
			return new ResponseEntity<>(ex.getResponseBodyAsString(), ex.getStatusCode());
		else {
			Map<String, Object> result = new HashMap<>();
			result.put("errors", "unknown exception");
			result.put("summary", "unknown exception");
			result.put("timestamp", new Date());
			result.put("path", request.getRequestURI());
			this.logger.error("path: {}, response: {}", request.getRequestURI(), ex.getResponseBodyAsString());
			return result;
		}
	}

    /**
     * Answers 404 with an empty body, because the handler returns void.
     */
    @ExceptionHandler(NoResultFound.class)
    @ResponseStatus(HttpStatus.NOT_FOUND)
    public void noResultFound(){

    }
}
