/*
 * Identifiers carried by BusIEvent so that receivers can tell events apart.
 */
package com.lanroza.lib_base.eventbus;

import java.io.Serializable;

public enum IEventID implements Serializable {
    POST_QUERY_GROUP_ID,
    POST_UPDATE_MAINTAIN_INFO,
    POST_UPDATE_VEHICLE_GROUP,
    POST_SPLASH_TO_MAIN,
    POST_ADD_VEHICLE_GROUP,
    POST_ADD_VEHICLE,
    POST_SELECT_PICTURE,
    POST_UPDATE_ROLE,
    POST_ADD_PARK,
    POST_ITEM_SELECTED,
    POST_REGISTER_GAS_UP,
    POST_SET_FENCE,
    POST_APPLY_VEHICLE,
    POST_UPDATE_UNREAD_NUMBER,


    /**
     * Each POST_SEARCH constant is a separate value, so an equality check against one never
     * matches another.
     */
    POST_SEARCH,
    POST_SEARCH_MINE,
    POST_SEARCH_UNBIND,
    POST_SEARCH_VEHICLE_APPROVAL,
    POST_SEARCH_VEHICLE_APPLY,
    POST_SEARCH_MAINTENANCE,
    POST_SEARCH_ACCOUNT_MANAGER,
    POST_SEARCH_VEHICLE_MANAGER,
    POST_SEARCH_GROUP_MANAGER,
    POST_SEARCH_VEHICLE_MAIN,
    POST_SEARCH_ADD_VALUE,
}
