package com.project.renrenlexiang.bean;

import com.project.renrenlexiang.base.BaseBean;

/**
 * 描述：省份城市信息bean
 */

public class CityBean extends BaseBean {
    /**
     * province : 北京
     * city : 北京
     */


    public String province;
    /**
     * As the sample shows, province and city may hold the same name.
     */
    public String city;
}
