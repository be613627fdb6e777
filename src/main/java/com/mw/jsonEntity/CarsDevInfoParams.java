package com.mw.jsonEntity;

/**
 * Request body of api/CarInfo/GetCarsDevInfo; a car_id of "0" asks for all cars of the user.
 */
public class CarsDevInfoParams {
    private String car_id;
    private String login_type;
    private String user_id;

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
