package tv.molotov.model.response;

import tv.molotov.model.action.Action;
import tv.molotov.model.business.Person;

import unnamed.JsonName;

/**
 * Person to show now, the one queued after it, and the actions offered to move between them.
 */
public class AddPersonResponse {
    /**
     * JSON keys are snake_case, so each action field needs its own mapping.
     */
    @JsonName("action_follow")
    public Action actionFollow;
    @JsonName("action_prev")
    public Action actionPrev;
    @JsonName("action_skip")
    public Action actionSkip;
    @JsonName("action_stop")
    public Action actionStop;
    @JsonName("next_person")
    public Person nextPerson;
    public Person person;
}
