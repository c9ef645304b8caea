/*
 * Carries progress results grouped by a Long key, with each key mapped to a list of UserNodeResult
 * records, on top of whatever ApiResponse holds. Equality and hashing look only at progressNodes
 * and do not call the ApiResponse versions, so two responses with equal maps are equal whatever
 * inherited state they carry.
 */
package app.upstairs.hasanati.data.models;

import app.upstairs.hasanati.data.models.responses.ApiResponse;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class UserProgressResult extends ApiResponse implements Serializable
{
    private HashMap< Long, List< UserNodeResult > > progressNodes;

    public void setProgressNodes( final HashMap< Long, List< UserNodeResult > > progressNodes )
    {
        this.progressNodes = progressNodes;
    }

    @Override
    public String toString()
    {
        return "UserProgressResult(progressNodes=" + this.getProgressNodes() + ")";
    }

    @Override
    protected boolean canEqual( final Object other )
    {
        // Overrides ApiResponse.canEqual so that equals refuses objects of other ApiResponse
        // types.
        return other instanceof UserProgressResult;
    }

    @Override
    public boolean equals( final Object o )
    {
        if( o == this ) return true;
        if( !( o instanceof UserProgressResult ) ) return false;
        final UserProgressResult other = (UserProgressResult)o;
        if( !other.canEqual( (Object)this ) ) return false;
        final Object this$progressNodes = this.getProgressNodes();
        final Object other$progressNodes = other.getProgressNodes();
        // HashMap.equals compares entries key by key, and List.equals compares elements in order,
        // so the comparison comes down to UserNodeResult.equals for each item.
        if( this$progressNodes == null ? other$progressNodes != null : !this$progressNodes
                .equals( other$progressNodes ) ) return false;
        return true;
    }

    @Override
    public int hashCode()
    {
        final int PRIME = 59;
        int result = 1;
        final Object $progressNodes = this.getProgressNodes();
        result = result * PRIME + ( $progressNodes == null ? 43 : $progressNodes.hashCode() );
        return result;
    }

    public HashMap< Long, List< UserNodeResult > > getProgressNodes()
    {
        return this.progressNodes;
    }
}
