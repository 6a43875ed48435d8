/*
 * Builds the JWT settings from a java.util.Properties source whose keys are a caller-given prefix
 * followed by the jwt.* names. Any absent key keeps its default: the Authorization header, the
 * Bearer schema and HS256. fromProperties fills the header, secret, algorithm and nested
 * KeyStoreProperties, then records the prefix and pushes it down to the keystore, so both objects
 * name full property keys in their error messages. validateSecret and the keystore's validate can
 * be called after loading; each returns its object for chaining or throws IllegalStateException.
 */
package eu.valnevan.alfred.edge.jwt.config;

import java.util.Properties;

public class JwtTokenProperties {
    public static final String JWT_HEADER_NAME_DEFAULT = "Authorization";
    public static final String JWT_HEADER_SCHEMA_DEFAULT = "Bearer";
    public static final String JWT_ALGORITHM_DEFAULT = "HS256";

    /**
     * Key suffixes; the full key is the prefix plus one of these, e.g. prefix "app." gives
     * "app.jwt.secret".
     */
    public static final String JWT_KEYSTORE_PATH = "jwt.keystore.path";
    public static final String JWT_KEYSTORE_PASSWORD = "jwt.keystore.password";
    public static final String JWT_KEYSTORE_ALIAS = "jwt.keystore.alias";
    public static final String JWT_HEADER_NAME = "jwt.header.name";
    public static final String JWT_HEADER_SCHEMA = "jwt.header.schema";
    public static final String JWT_SECRET = "jwt.secret";
    public static final String JWT_ALGORITHM = "jwt.algorithm";

    private HeaderProperties headerProperties = new HeaderProperties(JWT_HEADER_NAME_DEFAULT,
            JWT_HEADER_SCHEMA_DEFAULT);
    private String algorithm = JWT_ALGORITHM_DEFAULT;
    /**
     * No default; stays null until set, and validateSecret rejects null.
     */
    private String secret;
    private KeyStoreProperties keystore = new KeyStoreProperties();

    /**
     * Used only to build key names in error messages; fromProperties overwrites it with the prefix
     * it read with.
     */
    private String prefix = "...";

    public JwtTokenProperties() {
    }

    public HeaderProperties getHeader() {
        return headerProperties;
    }

    public void setHeader(HeaderProperties headerProperties) {
        this.headerProperties = headerProperties;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public KeyStoreProperties getKeystore() {
        return keystore;
    }

    public void setKeystore(KeyStoreProperties keystore) {
        this.keystore = keystore;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
        // Pushes the prefix only into the keystore held at this moment; a keystore passed to
        // setKeystore afterwards keeps its own prefix.
        getKeystore().setPrefix(prefix);
    }

    private String prefix(String property) {
        return prefix + property;
    }

    public static JwtTokenProperties fromProperties(Properties properties, String prefix) {
        JwtTokenProperties result = new JwtTokenProperties();

        //hash algorithm
        String hashAlg = properties.getProperty(prefix + JWT_ALGORITHM);
        // Each value is applied only when its key is present, so a missing key leaves the default
        // in place, while a present but empty value is still applied.
        if (hashAlg != null) {
            result.setAlgorithm(hashAlg);
        }

        //secret
        String secret = properties.getProperty(prefix + JWT_SECRET);
        if (secret != null) {
            result.setSecret(secret);
        }

        //header
        String headerName = properties.getProperty(prefix + JWT_HEADER_NAME);
        if (headerName != null) {
            result.getHeader().setName(headerName);
        }
        String headerSchema = properties.getProperty(prefix + JWT_HEADER_SCHEMA);
        if (headerSchema != null) {
            result.getHeader().setSchema(headerSchema);
        }

        //keystore
        String keystorePath = properties.getProperty(prefix + JWT_KEYSTORE_PATH);
        if (keystorePath != null) {
            result.getKeystore().setPath(keystorePath);
        }
        String keystorePassword = properties.getProperty(prefix + JWT_KEYSTORE_PASSWORD);
        if (keystorePassword != null) {
            result.getKeystore().setPassword(keystorePassword);
        }
        String keystoreAlias = properties.getProperty(prefix + JWT_KEYSTORE_ALIAS);
        if (keystoreAlias != null) {
            result.getKeystore().setAlias(keystoreAlias);
        }

        // Runs after the keystore fields are filled and propagates into that same keystore, so its
        // validate message uses the keys that were read here.
        result.setPrefix(prefix);

        return result;
    }

    public JwtTokenProperties validateSecret() {
        // Blank counts as missing: a secret of "  " trims to empty and throws, and the message
        // names the full key, e.g. "app.jwt.secret" for prefix "app.".
        if (getSecret() == null || getSecret().trim().isEmpty()) {
            throw new IllegalStateException(
                    String.format("There is no secret defined for the JwtToken (property '%s')!", prefix(JWT_SECRET)));
        }
        return this;
    }
}
