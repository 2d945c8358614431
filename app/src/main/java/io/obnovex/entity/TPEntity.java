/*
 * Wraps a Gson JsonObject as a base entity whose typed getters read fields by key and return a
 * default instead of throwing. Subclasses parse nested values in their constructors and expose
 * named getters built on these helpers. Java serialization writes the wrapped object as its JSON
 * text and rebuilds it from that text on read.
 */
package io.obnovex.entity;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class TPEntity implements Serializable {


    /**
     * Backing JSON shared with subclasses, which read it directly in their constructors; the
     * setters change it in place.
     */
    protected JsonObject mJsonObject;

    public TPEntity(JsonObject jsonObject) {
        mJsonObject = jsonObject;
    }

    /**
     * Reads back the one JSON string that writeObject writes and parses it into a new JsonObject,
     * so the two methods must stay in step.
     */
    private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException {
        String jsonString = (String) in.readObject();
        mJsonObject = new Gson().fromJson(jsonString, JsonObject.class);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(mJsonObject.toString());
    }

    public JsonElement get(String key) {
        return mJsonObject.get(key);
    }

    /**
     * Returns a new empty array, not stored in the object, when the value is not an array and the
     * cast throws.
     */
    public JsonArray getAsJsonArray(String property) {
        try {
            return mJsonObject.getAsJsonArray(property);
        } catch (Exception e) {
            //ignore
        }
        return new JsonArray();
    }

    public JsonObject getAsJsonObject(String property) {
        try {
            return mJsonObject.getAsJsonObject(property);
        } catch (Exception e) {
            //ignore
        }
        return new JsonObject();
    }

    /**
     * A missing key gives a null element, so the call throws and false is kept; the getters below
     * fall back to their defaults the same way.
     */
    public boolean getBoolean(String property) {
        boolean result = false;
        JsonElement element = mJsonObject.get(property);
        try {
            result = element.getAsBoolean();
        } catch (Exception e) {
            //ignore
        }
        return result;
    }

    public double getDouble(String property) {
        double result = 0;
        JsonElement element = mJsonObject.get(property);
        try {
            result = element.getAsDouble();
        } catch (Exception e) {
            //ignore
        }
        return result;
    }

    public int getInt(String property) {
        int result = 0;
        JsonElement element = mJsonObject.get(property);
        // Example: for {"n": "abc"} getAsInt throws, so getInt("n") returns 0.
        try {
            result = element.getAsInt();
        } catch (Exception e) {
            //ignore
        }
        return result;
    }

    public JsonObject getJsonObject() {
        return mJsonObject;
    }

    public long getLong(String property) {
        long result = 0L;
        JsonElement element = mJsonObject.get(property);
        try {
            result = element.getAsLong();
        } catch (Exception e) {
            //ignore
        }
        return result;
    }

    /**
     * Returns the empty string for a missing key or a JSON null, since getAsString then throws.
     */
    public String getProperty(String property) {
        String result = "";
        JsonElement element = mJsonObject.get(property);
        try {
            result = element.getAsString();
        } catch (Exception e) {
            //ignore
        }

        return result;
    }

    public boolean has(String key) {
        return mJsonObject.has(key);
    }

    public void setProperty(String k, int v) {
        mJsonObject.addProperty(k, v);
    }

    public void setProperty(String k, double v) {
        mJsonObject.addProperty(k, v);
    }

    public void setProperty(String k, String v) {
        // A null value removes the key, so a later getProperty on it returns the empty string.
        if (null == v) mJsonObject.remove(k);
        else mJsonObject.addProperty(k, v);
    }

    @Override
    public String toString() {
        return mJsonObject.toString();
    }
}
