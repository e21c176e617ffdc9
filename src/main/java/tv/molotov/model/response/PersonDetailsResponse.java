/*
 * Groups a Person, a TileSection of programs and SharedData in one response object.
 */
package tv.molotov.model.response;

import tv.molotov.model.business.Person;
import tv.molotov.model.container.TileSection;
import tv.molotov.model.sharing.SharedData;

public class PersonDetailsResponse {
    public Person person;
    public TileSection programs;
    public SharedData sharing;
}
