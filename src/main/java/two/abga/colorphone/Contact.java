/*
 * A mutable record of one phone contact, filled through setters: name, number, photo uri and photo
 * id. imageUri has a setter but no getter, so nothing shown here reads it back.
 */
package two.abga.colorphone;

/**
 * One phone row of the contacts provider.
 */
public class Contact {
    private String name;
    private String number;
    private String imageUri;
    /**
     * Stays 0 until setphotoid is called.
     */
    private long photoid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public long getphotoid() {
        return photoid;
    }

    public void setphotoid(long photoid) {
        this.photoid = photoid;
    }
}
