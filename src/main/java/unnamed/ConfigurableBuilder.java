/*
 * Builder contract: add config options in a chain, then call build.
 */
package unnamed;

public interface ConfigurableBuilder {
    ConfigurableBuilder withConfig(ConfigOption config);

    BuiltConfig build();
}
