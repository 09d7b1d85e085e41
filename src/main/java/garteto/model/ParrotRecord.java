/*
 * Holds the numeric ids that link a bird to its mother, father, template, owner entry, cage and
 * elixir, plus its name. It is read from JSON and can be duplicated.
 */
package garteto.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ParrotRecord {
    public int motherId;
    public int fatherId;
    public int parrotId;
    public int userParrotId;
    public int userCageId;
    public String name;
    public int elixirId;

    @Override
    public Object clone() {
        return copy();
    }

    public ParrotRecord(){

    }

    /**
     * Every key is required: a missing key, or a non-integer value for an id, throws
     * JSONException.
     */
    public ParrotRecord(JSONObject jsonObject) throws JSONException {
        motherId = jsonObject.getInt("parrot_id_mother");
        fatherId = jsonObject.getInt("parrot_id_father");
        parrotId = jsonObject.getInt("parrot_id");
        userParrotId = jsonObject.getInt("user_parrot_id");
        userCageId = jsonObject.getInt("user_cage_id");
        name = jsonObject.getString("name");
        elixirId = jsonObject.getInt("elixir_id");
    }

    /**
     * Builds a new ParrotRecord with all seven fields copied; clone returns this same result.
     */
    public ParrotRecord copy(){
        ParrotRecord record = new ParrotRecord();
        record.motherId = motherId;
        record.fatherId = fatherId;
        record.parrotId = parrotId;
        record.userParrotId = userParrotId;
        record.userCageId = userCageId;
        record.name = name;
        record.elixirId = elixirId;
        return record;
    }
}
