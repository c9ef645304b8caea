/*
 * Serializable wrapper around one string, with accessors, equals and toString generated by Lombok.
 */
package app.upstairs.hasanati.data.models.activities;

import java.io.Serializable;

import lombok.Data;

/**
 * type holds the name of an ActivityType constant.
 */
@Data
public class NodeActivityType implements Serializable {
    private String type;
}
