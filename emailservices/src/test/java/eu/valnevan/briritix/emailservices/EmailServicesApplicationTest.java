/*
 * Before each test, this class writes config/emailservices.yml, and it removes the file
 * afterwards. Each test checks that the started environment has the application name, the context
 * path from the file, and mail.from from the command-line argument instead of the file. The
 * standalone test receives its context through the static field filled by the ready event, and the
 * WAR-style test gets it straight from builder.run.
 */
package eu.valnevan.briritix.emailservices;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.env.Environment;

/**
 * Starts the program both ways with a ./config/emailservices.yml in the working folder. main()
 * hands nothing back, so the test registers itself (context.listener.classes) to catch the context.
 */
class EmailServicesApplicationTest implements ApplicationListener<ApplicationReadyEvent> {

    private static final Path CONFIG_DIR = Paths.get("config");
    private static final Path CONFIG_FILE = CONFIG_DIR.resolve("emailservices.yml");
    /**
     * Spring creates its own instance of the listener named in context.listener.classes, separate
     * from the JUnit instance, so only a static field lets the two share the context.
     */
    private static ConfigurableApplicationContext started;

    /**
     * Set from whether the folder already existed, so that cleanup deletes the folder only if this
     * test created it.
     */
    private boolean createdConfigDir;

    @Override
    public void onApplicationEvent(ApplicationReadyEvent event) {
        started = event.getApplicationContext();
    }

    @BeforeEach
    void writeConfigFile() throws IOException {
        // This check has to run before createDirectories, which would make the folder exist in
        // every case.
        createdConfigDir = !Files.exists(CONFIG_DIR);
        Files.createDirectories(CONFIG_DIR);
        Files.write(CONFIG_FILE, "server:\n  servlet:\n    context-path: /fromfile\nmail:\n  from: file\n".getBytes());
    }

    @AfterEach
    void removeConfigFile() throws IOException {
        Files.delete(CONFIG_FILE);
        if (createdConfigDir) {
            Files.delete(CONFIG_DIR);
        }
    }

    @Test
    void standaloneStartReadsTheConfigFileAndArguments() {
        // Port 0 makes the embedded server take any free port, so a server already running
        // elsewhere does not block the start.
        EmailServicesApplication.main(new String[] {"--server.port=0", "--mail.from=argument",
                "--context.listener.classes=" + EmailServicesApplicationTest.class.getName()});
        // Closing the context stops the server before the next test starts the program again.
        try (ConfigurableApplicationContext context = started) {
            assertSeen(context.getEnvironment());
        }
    }

    @Test
    void warStartAppliesTheSameDefaults() {
        // configure fills a fresh builder the same way the WAR start does, and run hands the
        // context back directly, so no listener is needed.
        SpringApplicationBuilder builder = new EmailServicesApplication().configure(new SpringApplicationBuilder());
        try (ConfigurableApplicationContext context = builder.run("--server.port=0", "--mail.from=argument")) {
            assertSeen(context.getEnvironment());
        }
    }

    private static void assertSeen(Environment environment) {
        // Neither the file nor the arguments set the name, so it must come from the application's
        // own defaults.
        assertEquals("emailservices", environment.getProperty("spring.application.name"));
        assertEquals("/fromfile", environment.getProperty("server.servlet.context-path"));
        // The argument "argument" wins over the file's "file", because command-line values take
        // precedence over config files.
        assertEquals("argument", environment.getProperty("mail.from"));
    }
}
