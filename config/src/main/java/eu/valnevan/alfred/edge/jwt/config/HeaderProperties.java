package eu.valnevan.alfred.edge.jwt.config;

/**
 * Name and schema of the HTTP header that carries the JWT, e.g. "Authorization" and "Bearer".
 */
public class HeaderProperties {

    private String name;
    private String schema;

    public HeaderProperties(String name, String schema) {
        this.name = name;
        this.schema = schema;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }
}
