/*
 * Loads the properties file named by the first argument and builds JWT settings from it under the
 * prefix given as the second argument. It prints the header, algorithm and keystore location, then
 * checks the secret and, unless the keystore reports itself empty, the keystore. A failed check
 * prints its message instead of "valid".
 */
import eu.valnevan.alfred.edge.jwt.config.JwtTokenProperties;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads JWT settings from a .properties file under a key prefix, prints them and checks them.
 * Usage: java -cp config/target/classes config/example/JwtConfigExample.java FILE PREFIX
 */
public class JwtConfigExample {

    public static void main(String[] args) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(args[0])) {
            properties.load(in);
        }
        JwtTokenProperties jwt = JwtTokenProperties.fromProperties(properties, args[1]);
        System.out.println("header:    " + jwt.getHeader().getName() + " " + jwt.getHeader().getSchema());
        System.out.println("algorithm: " + jwt.getAlgorithm());
        System.out.println("keystore:  " + jwt.getKeystore().getPath() + " (alias " + jwt.getKeystore().getAlias() + ")");
        try {
            jwt.validateSecret();
            // An empty keystore is skipped, so a setup with only a secret passes.
            if (!jwt.getKeystore().isEmpty()) {
                jwt.getKeystore().validate();
            }
            System.out.println("valid");
        } catch (IllegalStateException e) {
            System.out.println(e.getMessage());
        }
    }
}
