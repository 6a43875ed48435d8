/*
 * Boots one Spring application that combines the email lookup, template and send modules by
 * importing their configuration classes, an XML bean file and their component packages. It starts
 * either standalone through main or inside a servlet container through configure, and both paths
 * apply the same defaults from createDefaultProperties.
 */
package eu.valnevan.briritix.emailservices;

import eu.valnevan.briritix.emaillookup.configuration.EmailLookupConfiguration;
import eu.valnevan.briritix.emailsend.configuration.EmailSendConfiguration;
import eu.valnevan.briritix.emailtemplate.configuration.EmailTemplateConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.ImportResource;

@SpringBootApplication
@ImportResource({
        "classpath:emaillookup-beans.xml"
    })
@Import({ EmailLookupConfiguration.class, EmailTemplateConfiguration.class, EmailSendConfiguration.class})
@ComponentScan(basePackages = { "eu.valnevan.briritix.emailsend.components",
                                "eu.valnevan.briritix.emaillookup.components",
                                "eu.valnevan.briritix.emailtemplate.components" })
public class EmailServicesApplication extends SpringBootServletInitializer {

    @Override
    protected SpringApplicationBuilder configure(SpringApplicationBuilder builder) {
        // This is the servlet-container launch path; it adds the same config name and locations
        // that main sets.
        return builder.sources(EmailServicesApplication.class)
                .properties(createDefaultProperties());
    }

    // Setting spring.config.location replaces Spring Boot's default search locations, so only the
    // listed files are read. As default properties, these rank lowest, so command-line arguments
    // can override them.
    private static Map<String, Object> createDefaultProperties() {
        final Map<String, Object> map = new HashMap<>();
        map.put("spring.config.name", "emailservices");
        map.put("spring.config.location", "classpath:emaillookup.yml,classpath:emailtemplate.yml,classpath:emailsend.yml,"
                + "classpath:emailservices.yml,file:./config/emailservices.yml,file:/config/emailservices.yml");
        map.put("spring.application.name", "emailservices");
        return map;
    }

    public static void main(String[] args) {
        final SpringApplication app = new SpringApplication(EmailServicesApplication.class);
        // These must be set before run, because run prepares the environment.
        app.setDefaultProperties(createDefaultProperties());
        app.run(args);
    }

}
