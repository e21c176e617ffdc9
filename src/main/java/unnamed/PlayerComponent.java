package unnamed;

/**
 * The measurement fields that a streaming tagger sends with its events, set once the tagger is
 * made (EstatTracker sets those that the stream's parameters name).
 */
public interface PlayerComponent {

    void setNetMeasurement(String netMeasurement);

    void setContentId(String contentId);

    void setChannel(String channel);

    void setDiffMode(String diffMode);

    void setNewLevel1(String level);

    void setNewLevel2(String level);

    void setNewLevel3(String level);

    void setNewLevel4(String level);

    void setNewLevel5(String level);

    void setNewLevel6(String level);

    void setNewLevel7(String level);

    void setNewLevel8(String level);

    void setNewLevel9(String level);

    void setNewLevel10(String level);

    void setNewLevel11(String level);
}
