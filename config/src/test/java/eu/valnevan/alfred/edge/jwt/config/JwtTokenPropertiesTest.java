/*
 * Exercises JwtTokenProperties and its KeyStoreProperties by reading "<prefix>jwt.*" keys from
 * java.util.Properties, checking the defaults and checking the messages that both validation
 * methods throw. The tests show that a missing key keeps its default while an empty value replaces
 * it. They also show that each failure message quotes the full property name built from the
 * prefix, and that a keystore learns the prefix only when setPrefix runs after it is attached.
 */
package eu.valnevan.alfred.edge.jwt.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;
import org.junit.jupiter.api.Test;

class JwtTokenPropertiesTest {

    @Test
    void fromPropertiesReadsEveryKeyUnderThePrefix() {
        Properties properties = new Properties();
        properties.setProperty("edge.jwt.algorithm", "RS256");
        properties.setProperty("edge.jwt.secret", "s3cret");
        properties.setProperty("edge.jwt.header.name", "X-Token");
        properties.setProperty("edge.jwt.header.schema", "Token");
        properties.setProperty("edge.jwt.keystore.path", "/keys.jks");
        properties.setProperty("edge.jwt.keystore.password", "pw");
        properties.setProperty("edge.jwt.keystore.alias", "jwt");

        // The prefix is joined to the key without a separator, so "edge." plus "jwt.algorithm"
        // reads "edge.jwt.algorithm" and the prefix must end with its own dot.
        JwtTokenProperties result = JwtTokenProperties.fromProperties(properties, "edge.");

        assertEquals("RS256", result.getAlgorithm());
        assertEquals("s3cret", result.getSecret());
        assertEquals("X-Token", result.getHeader().getName());
        assertEquals("Token", result.getHeader().getSchema());
        assertEquals("/keys.jks", result.getKeystore().getPath());
        assertEquals("pw", result.getKeystore().getPassword());
        assertEquals("jwt", result.getKeystore().getAlias());
        assertEquals("edge.", result.getPrefix());
        // When path, password and alias are all non-blank, validate returns the same keystore
        // rather than throwing, so it can be chained.
        assertSame(result.getKeystore(), result.getKeystore().validate());
    }

    @Test
    void missingKeysKeepTheDefaultsAndEmptyValuesOverrideThem() {
        // With no keys at all, the header and algorithm keep their defaults, the secret has no
        // default and stays null, and a keystore with no values counts as empty.
        JwtTokenProperties defaults = JwtTokenProperties.fromProperties(new Properties(), "edge.");
        assertEquals("Authorization", defaults.getHeader().getName());
        assertEquals("Bearer", defaults.getHeader().getSchema());
        assertEquals("HS256", defaults.getAlgorithm());
        assertNull(defaults.getSecret());
        assertTrue(defaults.getKeystore().isEmpty());

        Properties properties = new Properties();
        // An empty string counts as a present key, so it overrides the default instead of being
        // treated as missing.
        properties.setProperty("edge.jwt.algorithm", "");
        properties.setProperty("edge.jwt.header.schema", "");
        JwtTokenProperties emptied = JwtTokenProperties.fromProperties(properties, "edge.");
        assertEquals("", emptied.getAlgorithm());
        assertEquals("", emptied.getHeader().getSchema());
        assertEquals("Authorization", emptied.getHeader().getName());
    }

    @Test
    void validateSecretAcceptsASecretAndNamesThePropertyOtherwise() {
        JwtTokenProperties properties = new JwtTokenProperties();
        properties.setPrefix("p.");
        properties.setSecret("s3cret");
        assertSame(properties, properties.validateSecret());

        // Null, empty and whitespace-only secrets are all rejected alike.
        for (String secret : new String[] {null, "", "  "}) {
            properties.setSecret(secret);
            IllegalStateException e = assertThrows(IllegalStateException.class, properties::validateSecret);
            assertTrue(e.getMessage().contains("'p.jwt.secret'"), e.getMessage());
        }
    }

    @Test
    void keystoreValidateListsEveryBlankPropertyWithThePrefix() {
        // A single space counts as blank just like null, so path and alias are missing while the
        // password is set; one set value is enough for the keystore to be neither complete nor
        // empty.
        KeyStoreProperties keystore = new KeyStoreProperties(" ", "pw", null);
        keystore.setPrefix("p.");
        assertFalse(keystore.isComplete());
        assertFalse(keystore.isEmpty());

        IllegalStateException e = assertThrows(IllegalStateException.class, keystore::validate);
        // Missing names appear in field order, comma separated, each with the prefix, and the
        // message ends in " !".
        assertEquals("There are missing properties for the JwtToken Keystore: p.jwt.keystore.path, p.jwt.keystore.alias !",
                e.getMessage());
    }

    @Test
    void aKeystoreSetAfterSetPrefixKeepsItsOwnPrefixUntilSetPrefixIsCalledAgain() {
        JwtTokenProperties properties = new JwtTokenProperties();
        properties.setPrefix("p.");
        // This keystore is attached after setPrefix, so it keeps its own prefix, which shows as
        // "..." in the message.
        properties.setKeystore(new KeyStoreProperties(null, "pw", "jwt"));

        IllegalStateException e = assertThrows(IllegalStateException.class, properties.getKeystore()::validate);
        assertTrue(e.getMessage().endsWith(": ...jwt.keystore.path !"), e.getMessage());

        // Calling setPrefix again pushes "q." into the keystore that is now attached.
        properties.setPrefix("q.");
        e = assertThrows(IllegalStateException.class, properties.getKeystore()::validate);
        assertTrue(e.getMessage().endsWith(": q.jwt.keystore.path !"), e.getMessage());
    }
}
