/*
 * Converts a list of Skill objects to a JSON string and back, so a whole skill list can be kept as
 * one text value.
 */
package app.upstairs.hasanati.data.models.converters;

import app.upstairs.hasanati.data.models.Skill;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SkillConverter {

    public static String convertSkills(ArrayList<Skill> skills) {
        Gson gson = new Gson();

        return gson.toJson(skills);
    }

    public static ArrayList<Skill> toSkill(String skillsJson) {

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds Skill elements
        // rather than untyped maps.
        Type type = new TypeToken<ArrayList<Skill>>() {
        }.getType();

        return gson.fromJson(skillsJson, type);

    }
}
