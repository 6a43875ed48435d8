/*
 * Empty Spring configuration class in the emaillookup package; it declares no beans.
 */
package eu.valnevan.briritix.emaillookup.configuration;

import org.springframework.context.annotation.Configuration;

@Configuration
public class EmailLookupConfiguration {
}
