/*
 * Boots the example service, and listing com.cc.common.exception in the scan lets beans declared
 * there register alongside the example controller.
 */
package com.cc.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Example service: its component scan reaches com.cc.common.exception, as a real service's does.
 */
@SpringBootApplication(scanBasePackages = {"com.cc.example", "com.cc.common.exception"})
public class ExampleApplication {
	public static void main(String[] args) {
		SpringApplication.run(ExampleApplication.class, args);
	}
}
