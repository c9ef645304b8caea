package app.upstairs.hasanati.data.models;

import java.io.Serializable;

import lombok.Data;

/**
 * This class is the node for a milestone activity in the course tree
 *
 */
@Data
public class MilestoneNode implements Serializable {
    /**
     * Field names mirror the server keys, typos included, so renaming them would stop those values
     * from being filled.
     */
    private Long id;

    // Score to pass the activity
    private Integer passing_score;

    // Message to be shown in case of passing
    private String passing_tittle;
    private String passing_message;

    // Message to be shown in case of failing the test
    private String failure_tittle;
    private String failure_message;

    // What to return to in case of failure
    private Integer on_failure_return;

    // Specify the level/lesson that the user will go to in case of failure
    private String on_failure_return_to;

    // Score to be added in the passing case of other activities in the level
    private Integer cumulative_score;

    // Score to be added in the passing case of other activities between the lesson set
    private Integer in_between_score;

    // The resources of the milestone
    private String[] resources;

}
