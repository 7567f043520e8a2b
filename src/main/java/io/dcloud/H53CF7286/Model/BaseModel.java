/*
 * Gives every model Gson-based conversion: toString writes the instance's fields as JSON, and the
 * parsing methods build new objects of the caller's runtime class. A subclass therefore needs no
 * JSON code of its own.
 */
package io.dcloud.H53CF7286.Model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseModel
{
    public String toString()
    {
        Gson gson = new Gson ();
        return gson.toJson (this);
    }

    /**
     * Parses msg into the runtime class of this instance.
     */
    public BaseModel getObject(String msg)
    {
        Gson gson = new Gson ();
        // Returns a new object, and this instance is only used for its class and is left
        // unchanged.
        return gson.fromJson (msg, this.getClass());
    }

    public JSONObject toJsonOject(String string)
    {
        JSONObject object=null;
        try {
            object=new JSONObject ();
            object.put (getClass ().getName (), this);
        } catch (JSONException e) {
            e.printStackTrace();
            object=null;
        }
        return object;
    }

    public  BaseModel getGson(String msg, BaseModel baseModel)
    {
        Gson gson = new Gson ();
        baseModel= gson.fromJson (msg, this.getClass());
        return baseModel;
    }

    public List<BaseModel> getJsonArray(String msg, BaseModel baseModel)
    {
        List<BaseModel> list = new ArrayList<BaseModel> ();
        try {
            JSONObject json = new JSONObject (msg);
            Gson gson = new Gson ();
            // Reads the "result" field of msg and parses it as a list of this runtime class. A
            // JSONException, such as a malformed msg or no "result" key, leaves the empty list,
            // while Gson parse errors are not caught here.
            list = gson.fromJson (json.getString ("result"),
                    TypeToken.getParameterized(List.class, this.getClass()).getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
