/*
 * Serializable holder wrapping the single App carried by an app response.
 */
package app.upstairs.hasanati.data.models.responses;

import app.upstairs.hasanati.data.models.App;

import java.io.Serializable;

import lombok.Data;

@Data
public class AppResults implements Serializable {
    private App app;
}
