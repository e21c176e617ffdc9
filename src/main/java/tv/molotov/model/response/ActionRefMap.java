/*
 * A HashMap from string keys to ActionRef values, with no behaviour of its own added.
 */
package tv.molotov.model.response;

import java.util.HashMap;

import tv.molotov.model.action.ActionRef;

public class ActionRefMap extends HashMap<String, ActionRef> {}
