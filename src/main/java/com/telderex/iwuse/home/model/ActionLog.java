package com.telderex.iwuse.home.model;

/**
 * Event handed to HomemvpService.reportShare. The detail adapter sends READ_DESIGNERCONTACT and
 * CALL_DESIGNER_PHONE with the designer's id.
 */
public class ActionLog {
    public String action;

    public int designerId;

    public ActionLog() {
        super();
    }

    
}
