/*
 * Delivery address kept as an xUtils entity and Serializable, so it can be stored in the local
 * table or handed between screens whole. Each field maps to the column named in its annotation.
 */
package com.telderex.iwuse.user.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A delivery address of the user. Stored locally in tab_user_address under the server's address
 * id (itemId).
 */
@Table(name = "tab_user_address")
public class UserAddressItem implements Serializable {

    /**
     * A fixed serialVersionUID lets serialized addresses still read back as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    @Id(column = "itemId")
    @NoAutoIncrement
    public int itemId;
    @Column(column = "contactName")
    public String contactName;
    @Column(column = "contactPhone")
    public String contactPhone;
    @Column(column = "provinceName")
    public String provinceName;
    @Column(column = "provinceCode")
    public String provinceCode;
    @Column(column = "cityName")
    public String cityName;
    @Column(column = "cityCode")
    public String cityCode;
    @Column(column = "areaName")
    public String areaName;
    @Column(column = "areaCode")
    public String areaCode;
    @Column(column = "districtName")
    public String districtName;
    @Column(column = "districtCode")
    public String districtCode;
    /** Street and house number. */
    @Column(column = "addressDetail")
    public String addressDetail;
    /** Province, city, area and detail joined. */
    @Column(column = "finalAddress")
    public String finalAddress;
    @Column(column = "zipCode")
    public String zipCode;
    @Column(column = "isDefault")
    public boolean isDefault;

    public UserAddressItem() {
    }
}
