/*
 * A designer's contact list: each entry pairs a contactType with its value in phone, which
 * DesignerDetailAdapter shows for every type. contacts starts empty.
 */
package com.telderex.iwuse.home.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DesignerContacts implements Serializable {
    public ArrayList<ContactEntry> contacts = new ArrayList<DesignerContacts.ContactEntry>();
    
    public int totalCount;
    public int userId;

    
    public static class ContactEntry implements Serializable {
        public int contactType;
        public String phone;
    }
}
