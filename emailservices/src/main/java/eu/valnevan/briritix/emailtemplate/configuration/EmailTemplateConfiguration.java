/*
 * Empty Spring configuration class in the emailtemplate package; it declares no beans.
 */
package eu.valnevan.briritix.emailtemplate.configuration;

import org.springframework.context.annotation.Configuration;

@Configuration
public class EmailTemplateConfiguration {
}
