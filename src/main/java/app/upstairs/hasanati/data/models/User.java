/*
 * Holds one user account record and passes it between Android components as a Parcelable. Fields
 * are filled by the all-argument constructor, by the setters, or by the Parcel constructor that
 * CREATOR calls. writeToParcel and User(Parcel) must write and read the same fields in the same
 * order and encoding, or every later field is read from the wrong position. Equality and hashing
 * look only at id, so two records with different names but the same id count as one user in sets
 * and maps.
 */
package app.upstairs.hasanati.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.upstairs.hasanati.data.models.responses.UserAddress;

public class User implements Parcelable
{
    /**
     * Boxed so that an absent id can be null; writeToParcel keeps that null through a presence
     * byte. equals and hashCode depend on this field alone.
     */
    private Integer id;
    
    private Integer student_id;
    
    private String username;
    private Integer app_id;
    private String email;
    private String name;
    private String image;
    /**
     * Has three states, null, true and false, which the parcel format stores as the bytes 0, 1 and
     * 2.
     */
    private Boolean is_active;
    private String birthdate;
    private String gender;
    private Integer default_payment_profile_id;
    private String default_payment_profile_type;
    /**
     * Written as a nested Parcelable, so UserAddress must itself implement Parcelable for
     * writeToParcel to compile.
     */
    private UserAddress address;
    private String client;
    private String device_token;
    private String country;
    private String google_token;
    private String facebook_token;
    private Integer payment_profiles_count;
    private String userToken;
    private Integer language_id;
    private String preferred_language;

    public void setAddress( final UserAddress address )
    {
        this.address = address;
    }

    public void setApp_id( final Integer app_id )
    {
        this.app_id = app_id;
    }

    public void setBirthdate( final String birthdate )
    {
        this.birthdate = birthdate;
    }

    public void setClient( final String client )
    {
        this.client = client;
    }

    public void setCountry( final String country )
    {
        this.country = country;
    }

    public void setDefault_payment_profile_id( final Integer default_payment_profile_id )
    {
        this.default_payment_profile_id = default_payment_profile_id;
    }

    public void setDefault_payment_profile_type( final String default_payment_profile_type )
    {
        this.default_payment_profile_type = default_payment_profile_type;
    }

    public void setDevice_token( final String device_token )
    {
        this.device_token = device_token;
    }

    public void setEmail( final String email )
    {
        this.email = email;
    }

    public void setFacebook_token( final String facebook_token )
    {
        this.facebook_token = facebook_token;
    }

    public void setGender( final String gender )
    {
        this.gender = gender;
    }

    public void setGoogle_token( final String google_token )
    {
        this.google_token = google_token;
    }

    public void setId( final Integer id )
    {
        this.id = id;
    }

    public void setImage( final String image )
    {
        this.image = image;
    }

    public void setIs_active( final Boolean is_active )
    {
        this.is_active = is_active;
    }

    public void setLanguage_id( final Integer language_id )
    {
        this.language_id = language_id;
    }

    public void setName( final String name )
    {
        this.name = name;
    }

    public void setPayment_profiles_count( final Integer payment_profiles_count )
    {
        this.payment_profiles_count = payment_profiles_count;
    }

    public void setPreferred_language( final String preferred_language )
    {
        this.preferred_language = preferred_language;
    }

    public void setStudent_id( final Integer student_id )
    {
        this.student_id = student_id;
    }

    public void setUserToken( final String userToken )
    {
        this.userToken = userToken;
    }

    public void setUsername( final String username )
    {
        this.username = username;
    }

    @Override
    public String toString()
    {
        // Builds its text through the getters, listing all 22 fields in declaration order; address
        // appears through UserAddress.toString, and null values print as the text null.
        return "User(id=" + this.getId() + ", student_id=" + this.getStudent_id() + ", username="
                + this.getUsername() + ", app_id=" + this.getApp_id() + ", email=" + this.getEmail()
                + ", name=" + this.getName() + ", image=" + this.getImage() + ", is_active=" + this.getIs_active()
                + ", birthdate=" + this.getBirthdate() + ", gender=" + this.getGender()
                + ", default_payment_profile_id=" + this.getDefault_payment_profile_id()
                + ", default_payment_profile_type=" + this.getDefault_payment_profile_type() + ", address="
                + this.getAddress() + ", client=" + this.getClient() + ", device_token=" + this.getDevice_token()
                + ", country=" + this.getCountry() + ", google_token=" + this.getGoogle_token()
                + ", facebook_token=" + this.getFacebook_token() + ", payment_profiles_count="
                + this.getPayment_profiles_count() + ", userToken=" + this.getUserToken() + ", language_id="
                + this.getLanguage_id() + ", preferred_language=" + this.getPreferred_language() + ")";
    }

    /**
     * Assigns each of the 22 arguments to the field of the same name without checks, so any of
     * them, including id, may be null.
     */
    public User( final Integer id, final Integer student_id, final String username,
                 final Integer app_id, final String email, final String name, final String image,
                 final Boolean is_active, final String birthdate, final String gender,
                 final Integer default_payment_profile_id, final String default_payment_profile_type,
                 final UserAddress address, final String client, final String device_token,
                 final String country, final String google_token, final String facebook_token,
                 final Integer payment_profiles_count, final String userToken,
                 final Integer language_id, final String preferred_language )
    {
        this.id = id;
        this.student_id = student_id;
        this.username = username;
        this.app_id = app_id;
        this.email = email;
        this.name = name;
        this.image = image;
        this.is_active = is_active;
        this.birthdate = birthdate;
        this.gender = gender;
        this.default_payment_profile_id = default_payment_profile_id;
        this.default_payment_profile_type = default_payment_profile_type;
        this.address = address;
        this.client = client;
        this.device_token = device_token;
        this.country = country;
        this.google_token = google_token;
        this.facebook_token = facebook_token;
        this.payment_profiles_count = payment_profiles_count;
        this.userToken = userToken;
        this.language_id = language_id;
        this.preferred_language = preferred_language;
    }

    /**
     * Every field starts as null until a setter assigns it.
     */
    public User()
    {
    }

    public Integer getId()
    {
        return this.id;
    }

    public Integer getStudent_id()
    {
        return this.student_id;
    }

    public String getUsername()
    {
        return this.username;
    }

    public Integer getApp_id()
    {
        return this.app_id;
    }

    public String getEmail()
    {
        return this.email;
    }

    public String getName()
    {
        return this.name;
    }

    public String getImage()
    {
        return this.image;
    }

    public Boolean getIs_active()
    {
        return this.is_active;
    }

    public String getBirthdate()
    {
        return this.birthdate;
    }

    public String getGender()
    {
        return this.gender;
    }

    public Integer getDefault_payment_profile_id()
    {
        return this.default_payment_profile_id;
    }

    public String getDefault_payment_profile_type()
    {
        return this.default_payment_profile_type;
    }

    public UserAddress getAddress()
    {
        return this.address;
    }

    public String getClient()
    {
        return this.client;
    }

    public String getDevice_token()
    {
        return this.device_token;
    }

    public String getCountry()
    {
        return this.country;
    }

    public String getGoogle_token()
    {
        return this.google_token;
    }

    public String getFacebook_token()
    {
        return this.facebook_token;
    }

    public Integer getPayment_profiles_count()
    {
        return this.payment_profiles_count;
    }

    public String getUserToken()
    {
        return this.userToken;
    }

    public Integer getLanguage_id()
    {
        return this.language_id;
    }

    public String getPreferred_language()
    {
        return this.preferred_language;
    }

    @Override
    public boolean equals( final Object object )
    {
        // Compares the other user's id with this one using Integer.equals, so ids 5 and 5 match
        // even when boxed separately; every other field is ignored.
        return object instanceof User && ((User)object).getId().equals( id );
    }

    @Override
    public int hashCode()
    {
        // Integer.hashCode is the int value itself, so a user with id 42 hashes to 42; this agrees
        // with equals because both use only id.
        return id.hashCode();
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so the content-description bitmask is 0.
        return 0;
    }

    @Override
    public void writeToParcel( final Parcel parcel, final int i )
    {
        // Each nullable Integer is written as a flag byte, 0 with nothing following for null, or 1
        // followed by the int. For id 7 the parcel gets byte 1 then int 7; for a null id it gets
        // only byte 0. Strings go through writeString, which records null on its own.
        if( id == null )
        {
            parcel.writeByte( (byte)0 );
        }
        else
        {
            parcel.writeByte( (byte)1 );
            parcel.writeInt( id );
        }
        if( student_id == null )
        {
            parcel.writeByte( (byte)0 );
        }
        else
        {
            parcel.writeByte( (byte)1 );
            parcel.writeInt( student_id );
        }
        parcel.writeString( username );
        if( app_id == null )
        {
            parcel.writeByte( (byte)0 );
        }
        else
        {
            parcel.writeByte( (byte)1 );
            parcel.writeInt( app_id );
        }
        parcel.writeString( email );
        parcel.writeString( name );
        parcel.writeString( image );
        // Packs the Boolean into one byte: null as 0, true as 1, false as 2, which User(Parcel)
        // decodes.
        parcel.writeByte( (byte)(is_active == null ? 0 : is_active ? 1 : 2) );
        parcel.writeString( birthdate );
        parcel.writeString( gender );
        if( default_payment_profile_id == null )
        {
            parcel.writeByte( (byte)0 );
        }
        else
        {
            parcel.writeByte( (byte)1 );
            parcel.writeInt( default_payment_profile_id );
        }
        parcel.writeString( default_payment_profile_type );
        // writeParcelable stores the class name along with the data, so the reader needs a class
        // loader that can find UserAddress; the flags argument i is passed on to the nested
        // object.
        parcel.writeParcelable( address, i );
        parcel.writeString( client );
        parcel.writeString( device_token );
        parcel.writeString( country );
        parcel.writeString( google_token );
        parcel.writeString( facebook_token );
        // userToken is written here, ahead of payment_profiles_count, which is not declaration
        // order; User(Parcel) reads in this same sequence, so the two must change together.
        parcel.writeString( userToken );
        if( payment_profiles_count == null )
        {
            parcel.writeByte( (byte)0 );
        }
        else
        {
            parcel.writeByte( (byte)1 );
            parcel.writeInt( payment_profiles_count );
        }
        if( language_id == null )
        {
            parcel.writeByte( (byte)0 );
        }
        else
        {
            parcel.writeByte( (byte)1 );
            parcel.writeInt( language_id );
        }
        parcel.writeString( preferred_language );
    }

    protected User( Parcel in )
    {
        // Reads the fields back in exactly the order writeToParcel wrote them. Every read consumes
        // bytes, so a skipped or reordered read shifts all later fields. A flag byte of 0 yields
        // null, and any other value means an int follows.
        if( in.readByte() == 0 )
        {
            id = null;
        }
        else
        {
            id = in.readInt();
        }
        if( in.readByte() == 0 )
        {
            student_id = null;
        }
        else
        {
            student_id = in.readInt();
        }
        username = in.readString();
        if( in.readByte() == 0 )
        {
            app_id = null;
        }
        else
        {
            app_id = in.readInt();
        }
        email = in.readString();
        name = in.readString();
        image = in.readString();
        byte tmpIs_active = in.readByte();
        // 0 gives null, 1 gives true, and any other value, including the 2 written for false,
        // gives false.
        is_active = tmpIs_active == 0 ? null : tmpIs_active == 1;
        birthdate = in.readString();
        gender = in.readString();
        if( in.readByte() == 0 )
        {
            default_payment_profile_id = null;
        }
        else
        {
            default_payment_profile_id = in.readInt();
        }
        default_payment_profile_type = in.readString();
        // The UserAddress class loader is passed so the class named in the parcel for the nested
        // object can be resolved.
        address = in.readParcelable( UserAddress.class.getClassLoader() );
        client = in.readString();
        device_token = in.readString();
        country = in.readString();
        google_token = in.readString();
        facebook_token = in.readString();
        userToken = in.readString();
        if( in.readByte() == 0 )
        {
            payment_profiles_count = null;
        }
        else
        {
            payment_profiles_count = in.readInt();
        }
        if( in.readByte() == 0 )
        {
            language_id = null;
        }
        else
        {
            language_id = in.readInt();
        }
        preferred_language = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild User objects from a
     * parcel.
     */
    public static final Creator< User > CREATOR = new Creator< User >()
    {
        @Override
        public User createFromParcel( Parcel in )
        {
            // Delegates to the protected Parcel constructor, which does all the decoding.
            return new User( in );
        }

        @Override
        public User[] newArray( int size )
        {
            // Returns an array of the requested size holding only nulls, for Parcel to fill when
            // it unmarshals arrays of User.
            return new User[size];
        }
    };
}
