package tv.molotov.android.environment.data.datasource;

import tv.molotov.android.environment.domain.model.EnvKey;
import unnamed.EnvironmentEntity;

/**
 * Stores the chosen environment key and the settings of the environment in use on the device.
 */
public interface LocalEnvironmentDataSource {

    EnvKey getEnvKey();

    void setEnvKey(EnvKey envKey);

    EnvironmentEntity getEnvironment();

    void setEnvironment(EnvironmentEntity environment);
}
