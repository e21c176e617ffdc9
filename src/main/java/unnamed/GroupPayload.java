package unnamed;

import androidx.annotation.NonNull;

/**
 * Payload of a group call.
 */
public class GroupPayload extends PayloadBase {
    /**
     * Returns the group identifier.
     *
     * @return The group identifier of the group.
     */
    @NonNull
    public String getGroupId() {
        return getString("groupId");
    }

    /**
     * Returns the group traits.
     *
     * @return The traits of the group.
     */
    @NonNull
    public TraitMap getTraits() {
        return getValue("traits", TraitMap.class);
    }

    @Override
    public String toString() {
        // Only the group identifier is printed; the traits are left out.
        return "GroupPayload{" + "groupId=\"" + getGroupId() + '"' + '}';
    }

    protected GroupPayload() {
        // Every base field starts as null or false. The values are read later by key through
        // getString and getValue.
        super(null, null, null, null, null, null, null, false);
    }
}
