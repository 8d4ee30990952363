/*
 * Builds a lookup table that turns the runtime ordinal of each command enum constant into a fixed
 * case number from 1 to 152, so code that switches on a command can branch on numbers that stay
 * put when the enum's constants are reordered. The table is one static int array, sized to the
 * enum's constant count and filled once by the static initializer when this class is first
 * initialized. Each store is guarded on its own, so a constant absent at run time leaves only its
 * own slot at zero. The array is the only state, and every reader in the package shares it.
 */
package app.dispatch;

import com.telderex.iwuse.framework.service.MsgInterface;

/**
 * Maps each {@link MsgInterface.CmdInterface} ordinal to a stable case number for switch dispatch.
 * Constants missing at runtime are skipped.
 */
class CmdOrdinalMap {
    /**
     * Slot k holds the case number of whichever constant has ordinal k, or 0 if no assignment
     * below names that constant. Sizing by values().length at initialization makes every ordinal
     * of the enum as loaded a valid index, so a lookup cannot go out of bounds, and constants
     * added to the enum later need no change here. The final modifier fixes only the reference:
     * the elements stay writable, and the table is correct only while nothing outside this
     * initializer stores into it.
     */
    static final int[] $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface = new int[MsgInterface.CmdInterface.values().length];

    static {
        // Each assignment gets its own try block instead of one around them all. Under a single
        // try, the first missing constant would throw and skip every later store, leaving those
        // slots at 0 and sending all of those commands to a switch's default branch. Guarded one
        // by one, a missing GENERAL_GetVersionName, for example, costs only case 2, while cases 1
        // and 3 through 152 are still filled.
        try {
            // Numbering starts at 1 because 0 is the array default and marks a constant with no
            // entry, so a switch over this table needs no case 0 and unmapped commands land in its
            // default branch. Trace: were GENERAL_AdvertList at ordinal 0, this store sets slot 0
            // to 1, and looking up that constant yields case 1.
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.GENERAL_AdvertList.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // Only NoSuchFieldError is absorbed, the linkage error raised when the enum loaded at run
        // time lacks the named constant. If the enum class itself cannot be loaded, the failure
        // surfaces earlier, while the array is being sized, is not caught, and makes
        // initialization of this class fail.
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.GENERAL_GetVersionName.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.GENERAL_AdvertActive.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.GENERAL_PopUpAdvert.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // Case numbers follow the order of these stores, not the enum's declaration order, so
            // a command keeps its case when constants are inserted or moved in the enum. Example:
            // if a new constant were declared just before USER_LoginWithMobile, that command's
            // ordinal would rise by one, yet the slot found through ordinal() would still receive
            // 5.
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_LoginWithMobile.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_Register.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_Logout.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_Forgetpwd.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_Resetpwd.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_ResetPhone.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        // Numbers run from 1 to 152 with no gaps and no repeats, giving each listed command its
        // own switch label. Two stores naming the same constant would write one slot twice, and
        // the earlier number could never be selected. Two constants given the same number would
        // look the same to a switch.
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_GetVerifyCode.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_CheckPhoneCode.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_CheckUserInfo.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_CheckVerifyCode.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            // Reading the table costs one array access at index cmd.ordinal(), whatever the case
            // number, so lookups for case 15 and case 150 take the same time and compare no names.
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_GetUserInfo.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_PostImage.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_EditProfile.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_PostToken.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_Feedback.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        // The table is filled during class initialization, which the JVM performs once and
        // completes before any other thread can use the class, so every reader sees all of these
        // stores without extra locking. No method in this class writes to the array after that.
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.SHOPPING_AddProduct.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.SHOPPING_GetProductList.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.SHOPPING_DelProduct.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.SHOPPING_ModifyProduct.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            // The address commands take 24 to 27, right after the shopping run at 20 to 23. Both
            // runs are contiguous, but that does not hold for every name prefix, as the store
            // after this run shows.
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.ADDRESS_GetAddressList.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.ADDRESS_AddAddress.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.ADDRESS_DelAddress.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.ADDRESS_ModifyAddress.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            // User commands resume here at 28 after the shopping and address runs, so they occupy
            // 5 to 19 and 28 to 42. Code must not infer a command's group from a numeric range,
            // and a search for a user command by number has to cover both runs.
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_GetCreativeList.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_GetDesignerDetail.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_SettingDesignerDetail.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_ApplyDesigner.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            // USER_GetMessageList through USER_GetMessageNoti take six consecutive numbers, 32 to
            // 37. Each constant still maps on its own, so if one of them is absent from the enum,
            // the other five keep their numbers instead of shifting down.
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_GetMessageList.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_DeleteMessage.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_GetMessageByTypeList.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_GetMessageComment.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_GetMessageLike.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_GetMessageNoti.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_GetCollectWorks.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_GetCollectProduct.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_GetIntegrationHelp.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_GetIntegrationList.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.USER_GetMyIntegration.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            // Product commands run 43 to 52 here and then, after the collection block, 58 to 64.
            // For instance, PRODUCT_ProductGetAssociate receives 58, not 53, because the
            // collection stores that come before it already hold 53 to 57.
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.PRODUCT_GetThemeList.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.PRODUCT_GetThemeDetail.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.PRODUCT_GetProductList.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.PRODUCT_GetHotProductList.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.PRODUCT_GetProductSpecialList.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.PRODUCT_GetProductInfo.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.PRODUCT_GetProductDetail.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.PRODUCT_ProductRecommend.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.PRODUCT_GetRefProductList.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.PRODUCT_GetSaleFlowList.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            // Collection commands are split into two runs: 53 to 57 here and 99 to 105 further
            // down. A switch handling every collection command therefore needs labels from both
            // ranges.
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.COLLECTION_GetProductList.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.COLLECTION_GetThemeList.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.COLLECTION_New.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.COLLECTION_Delecte.ordinal()] = 56;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.COLLECTION_LastUpdate.ordinal()] = 57;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.PRODUCT_ProductGetAssociate.ordinal()] = 58;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.PRODUCT_SearchGetAdver.ordinal()] = 59;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.PRODUCT_GetSpecialDetail.ordinal()] = 60;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.PRODUCT_GetProductCategory.ordinal()] = 61;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.PRODUCT_GetProductSpecialAd.ordinal()] = 62;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.PRODUCT_GetProductCategoryTwo.ordinal()] = 63;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.PRODUCT_HotSearchKeyword.ordinal()] = 64;
        } catch (NoSuchFieldError e) {}
        try {
            // Order commands take 65 to 75 as one unbroken run. A lookup with a null command fails
            // with NullPointerException at the ordinal() call, before any slot is read, and no
            // slot in the table stands for the absence of a command.
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.ORDER_GetOrderList.ordinal()] = 65;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.ORDER_CreateOrder.ordinal()] = 66;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.ORDER_GetOrder.ordinal()] = 67;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.ORDER_PAYMENT.ordinal()] = 68;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.ORDER_EditOrderStatus.ordinal()] = 69;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.ORDER_GetDelivery.ordinal()] = 70;
        } catch (NoSuchFieldError e) {}
        try {
            // The prepay command and the two payment callbacks are separate constants with cases
            // 71, 72 and 73. Similar names share nothing here, since each store keys only on its
            // own constant's ordinal.
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.ORDER_PostWeichatPrepay.ordinal()] = 71;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.ORDER_CallbackWeichatPay.ordinal()] = 72;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.ORDER_CallbackAlipay.ordinal()] = 73;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.ORDER_GetPickSelfSite.ordinal()] = 74;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.ORDER_GetDeliveryCost.ordinal()] = 75;
        } catch (NoSuchFieldError e) {}
        try {
            // Filter commands take 76 to 79. FILTER_GetThemeList and FILTER_GetProductCategory are
            // different constants from PRODUCT_GetThemeList at 43, COLLECTION_GetThemeList at 54
            // and PRODUCT_GetProductCategory at 61, so a switch must give each prefixed constant
            // its own label.
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.FILTER_GetThemeList.ordinal()] = 76;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.FILTER_GetCategroyList.ordinal()] = 77;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.FILTER_GetTheme.ordinal()] = 78;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.FILTER_GetProductCategory.ordinal()] = 79;
        } catch (NoSuchFieldError e) {}
        try {
            // Home commands occupy 80 to 98, with one constant of another prefix numbered inside
            // that run, at 86.
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOME_GetCreativeList.ordinal()] = 80;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOME_GetCreativeDetail.ordinal()] = 81;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOME_GetCreativeCommentList.ordinal()] = 82;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOME_SendCreativeComment.ordinal()] = 83;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOME_GetCreativeProductList.ordinal()] = 84;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOME_DelCreativeComment.ordinal()] = 85;
        } catch (NoSuchFieldError e) {}
        try {
            // SHARE_NUM has no home prefix, yet it sits at 86 between HOME_DelCreativeComment at
            // 85 and HOME_GetSpecialDetail at 87, so its case number says nothing about its
            // prefix. Like every other entry, it stays 86 only as long as this store is unchanged.
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.SHARE_NUM.ordinal()] = 86;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOME_GetSpecialDetail.ordinal()] = 87;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOME_GetCreativeStyle.ordinal()] = 88;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOME_CreativeGetAssociate.ordinal()] = 89;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOME_CreativeAbout.ordinal()] = 90;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOME_GetHotCreativeList.ordinal()] = 91;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOME_GetDesignerList.ordinal()] = 92;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOME_GetSubDesignerDetail.ordinal()] = 93;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOME_GetDesignerProvince.ordinal()] = 94;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOME_GetDesignerCity.ordinal()] = 95;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOME_GetDesignerCreativeList.ordinal()] = 96;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOME_GetDesignerPhone.ordinal()] = 97;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOME_GetDesignerCreativeListDesigner.ordinal()] = 98;
        } catch (NoSuchFieldError e) {}
        try {
            // Collection numbering resumes here at 99, after the home run ends at 98, and
            // continues to COLLECTION_GetThemeListNew at 105. COLLECTION_GetThemeList at 54 and
            // COLLECTION_GetThemeListNew at 105 are distinct constants with distinct cases.
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.COLLECTION_GetDesignerList.ordinal()] = 99;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.COLLECTION_GetCreativeList.ordinal()] = 100;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.COLLECTION_GetInspirationProductList.ordinal()] = 101;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.COLLECTION_GetOtherCreativeList.ordinal()] = 102;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.COLLECTION_GetOtherInspirationProductList.ordinal()] = 103;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.COLLECTION_GetOtherDesignerList.ordinal()] = 104;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.COLLECTION_GetThemeListNew.ordinal()] = 105;
        } catch (NoSuchFieldError e) {}
        try {
            // PUBLISH_PostImage takes 106, while USER_PostImage took 16. Matching suffixes under
            // different prefixes are different enum constants, each with its own slot and its own
            // case.
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.PUBLISH_PostImage.ordinal()] = 106;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.PUBLISH_PostIdea.ordinal()] = 107;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.PUBLISH_GetTagList.ordinal()] = 108;
        } catch (NoSuchFieldError e) {}
        try {
            // Login commands take 109 to 112, directly after the three publish numbers 106 to 108.
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.LOGIN_GetSmallTag.ordinal()] = 109;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.LOGIN_EditUserInfor.ordinal()] = 110;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.LOGIN_BoundPhone.ordinal()] = 111;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.LOGIN_RecommendTalent.ordinal()] = 112;
        } catch (NoSuchFieldError e) {}
        try {
            // The HOMEMVP run is the longest in the table, 113 to 138, or twenty-six consecutive
            // numbers, so inserting a store inside it without renumbering would need a number
            // outside that range.
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOMEMVP_GetWorksComment.ordinal()] = 113;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOMEMVP_GetHomePageList.ordinal()] = 114;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOMEMVP_GetWorksDetail.ordinal()] = 115;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOMEMVP_GetIdeaDetail.ordinal()] = 116;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOMEMVP_GetTopicDetail.ordinal()] = 117;
        } catch (NoSuchFieldError e) {}
        try {
            // The table holds three distinct special-detail constants: PRODUCT_GetSpecialDetail at
            // 60, HOME_GetSpecialDetail at 87 and HOMEMVP_GetSpecialDetail here at 118. A switch
            // reaching case 118 has identified this one only.
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOMEMVP_GetSpecialDetail.ordinal()] = 118;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOMEMVP_GetChosenList.ordinal()] = 119;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOMEMVP_AddLike.ordinal()] = 120;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOMEMVP_AddComment.ordinal()] = 121;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOMEMVP_GetRecommendFollow.ordinal()] = 122;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOMEMVP_GetCareIdea.ordinal()] = 123;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOMEMVP_GetCareWorks.ordinal()] = 124;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOMEMVP_GetCareSpecial.ordinal()] = 125;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOMEMVP_GetPopUser.ordinal()] = 126;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOMEMVP_PostAccuse.ordinal()] = 127;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOMEMVP_SpecialBuy.ordinal()] = 128;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOMEMVP_DelComment.ordinal()] = 129;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOMEMVP_GetDiscoverSpecial.ordinal()] = 130;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOMEMVP_GetDiscover.ordinal()] = 131;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOMEMVP_GetDefaultSearchUser.ordinal()] = 132;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOMEMVP_GetSearchUser.ordinal()] = 133;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOMEMVP_GetSearchTags.ordinal()] = 134;
        } catch (NoSuchFieldError e) {}
        // The search stores pair up by suffix: HOMEMVP_GetSearchResult at 135 with
        // HOMEMVP_GetShareSearchResult at 137, and HOMEMVP_GetSearchProduct at 136 with
        // HOMEMVP_GetShareSearchProduct at 138. Each member of a pair gets its own case.
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOMEMVP_GetSearchResult.ordinal()] = 135;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOMEMVP_GetSearchProduct.ordinal()] = 136;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOMEMVP_GetShareSearchResult.ordinal()] = 137;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.HOMEMVP_GetShareSearchProduct.ordinal()] = 138;
        } catch (NoSuchFieldError e) {}
        try {
            // The final run uses the mixed-case Me_ prefix and takes 139 to 152. As with every
            // store, if one of these constants is absent from the enum at run time, only its own
            // store throws and is skipped.
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.Me_MyFansList.ordinal()] = 139;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.Me_MyAttentionList.ordinal()] = 140;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.Me_MyIdeaList.ordinal()] = 141;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.Me_OtherFansList.ordinal()] = 142;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.Me_OtherAttentionList.ordinal()] = 143;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.Me_OtherUserInfo.ordinal()] = 144;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.Me_ChangeBackground.ordinal()] = 145;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.Me_DeleteFavorite.ordinal()] = 146;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.Me_NewFavorite.ordinal()] = 147;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.Me_DeleteWorks.ordinal()] = 148;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.Me_GetOrderEvaluation.ordinal()] = 149;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.Me_WriteEvaluation.ordinal()] = 150;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.Me_GetEvaluatedList.ordinal()] = 151;
        } catch (NoSuchFieldError e) {}
        try {
            // Case 152 is the highest number stored. A new command should get its own guarded
            // store with 153. Reusing a number from 1 to 152 would make two commands select the
            // same branch, and renumbering an existing store would quietly send that command to a
            // different branch of every switch that reads this table.
            $SwitchMap$com$yike$iwuse$framework$service$MsgInterface$CmdInterface[MsgInterface.CmdInterface.Me_GetProductEvaluation.ordinal()] = 152;
        } catch (NoSuchFieldError e) {}
    }
}
