/*
 * Serializable pairing of a title string with a Media, with accessors, equals and toString from
 * Lombok.
 */
package app.upstairs.hasanati.data.models.responses;

import app.upstairs.hasanati.data.models.activities.Media;

import java.io.Serializable;

import lombok.Data;

/**
 * title is "N-Title"; media.url is the PDF file.
 */
@Data
public class AppCourseMaterial implements Serializable {
    private String title;
    private Media media;
}
