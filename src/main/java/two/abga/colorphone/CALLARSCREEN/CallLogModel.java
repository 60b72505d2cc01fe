package two.abga.colorphone.CALLARSCREEN;

/**
 * Holder for one call log row; its fields match the CallLog columns. Id is not written on insert,
 * since the table assigns it.
 */
public class CallLogModel {
    String CallDateTime;
    String CallerName;
    String Id;
    String PhoneNumber;

    /**
     * @return String return the Id
     */
    public String getId() {
        return Id;
    }

    /**
     * @param Id the Id to set
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    /**
     * @return String return the PhoneNumber
     */
    public String getPhoneNumber() {
        return PhoneNumber;
    }

    /**
     * @param PhoneNumber the PhoneNumber to set
     */
    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    /**
     * @return String return the CallerName
     */
    public String getCallerName() {
        return CallerName;
    }

    /**
     * @param CallerName the CallerName to set
     */
    public void setCallerName(String CallerName) {
        this.CallerName = CallerName;
    }

    /**
     * @return String return the CallDateTime
     */
    public String getCallDateTime() {
        return CallDateTime;
    }

    /**
     * @param CallDateTime the CallDateTime to set
     */
    public void setCallDateTime(String CallDateTime) {
        this.CallDateTime = CallDateTime;
    }

}
