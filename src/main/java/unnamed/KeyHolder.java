/*
 * Holds an immutable key record: type URL, serialization, key data, output prefix type, optional
 * id requirement, and parameters parsed from the type URL. Instances come only from create, whose
 * checks ensure the prefix type and id requirement agree. Parsing happens only after those checks,
 * so every KeyHolder satisfies that pairing.
 */
package unnamed;

import java.security.GeneralSecurityException;

/** A KeyHolder is used to hold a key (serialized data and metadata) and its metadata. */
public final class KeyHolder implements KeyFormat {
    private final String typeUrl;
    private final KeyParameters parameters;
    private final com.google.android.gms.internal.ads.pi keySerialization;
    private final KeyData keyData;
    private final OutputPrefix outputPrefixType;
    /**
     * Null exactly when the output prefix type is RAW, as enforced in create.
     */
    private final Integer idRequirement;

    private KeyHolder(
            String typeUrl,
            KeyParameters parameters,
            com.google.android.gms.internal.ads.pi keySerialization,
            KeyData keyData,
            OutputPrefix outputPrefixType,
            Integer idRequirement) {
        this.typeUrl = typeUrl;
        this.parameters = parameters;
        this.keySerialization = keySerialization;
        this.keyData = keyData;
        this.outputPrefixType = outputPrefixType;
        this.idRequirement = idRequirement;
    }

    public static KeyHolder create(String typeUrl,
                                   com.google.android.gms.internal.ads.pi keySerialization,
                                   KeyData keyData,
                                   OutputPrefix outputPrefixType,
                                   Integer idRequirement) throws GeneralSecurityException {
        // A RAW prefix carries no id, so a non-null id requirement is rejected, while every other
        // prefix type must have one. For example, a non-RAW type with id 42 passes, but the same
        // type with null throws.
        if (outputPrefixType == OutputPrefix.RAW && idRequirement != null) {
            throw new GeneralSecurityException("Keys with output prefix type raw should not have an id requirement.");
        }
        if (outputPrefixType != OutputPrefix.RAW && idRequirement == null) {
            throw new GeneralSecurityException("Keys with output prefix type different from raw should have an id requirement.");
        }
        // Parameters come from the type URL alone, and a KeyParser failure can surface only after
        // both prefix checks pass.
        KeyParameters parameters = KeyParser.parse(typeUrl);

        return new KeyHolder(typeUrl, parameters, keySerialization, keyData, outputPrefixType, idRequirement);
    }

    public KeyData getKeyData() {
        return keyData;
    }

    public OutputPrefix getOutputPrefixType() {
        return outputPrefixType;
    }

    public com.google.android.gms.internal.ads.pi getKeySerialization() {
        return keySerialization;
    }

    public Integer getIdRequirement() {
        return idRequirement;
    }

    public String getTypeUrl() {
        return typeUrl;
    }

    @Override
    public KeyParameters getParameters() {
        return parameters;
    }
}
