/*
 * Empty Spring configuration class in the emailsend package; it declares no beans.
 */
package eu.valnevan.briritix.emailsend.configuration;

import org.springframework.context.annotation.Configuration;

@Configuration
public class EmailSendConfiguration {
}
