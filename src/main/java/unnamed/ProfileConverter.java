/*
 * Stateless converter whose invoke casts its argument to PlayerSettings and returns
 * PlayerSettingsMapper.map of it. Arguments of other types throw ClassCastException.
 */
package unnamed;

class ProfileConverter implements xl3 {
    
    public static final ProfileConverter instance = new ProfileConverter();
    
    public ProfileConverter() {}
    
    @Override
    public Object invoke(Object input) {
        PlayerSettings settings = (PlayerSettings) input;
        return PlayerSettingsMapper.map(settings);
    }
}
