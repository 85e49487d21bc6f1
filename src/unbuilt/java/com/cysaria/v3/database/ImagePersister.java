/*
 * ORMLite persister registered for the Image class: writes turn an Image into text with Gson, and
 * reads rebuild an Image from the column string. One instance is shared through getSingleton, the
 * static accessor ORMLite calls on a persister class.
 */
package com.cysaria.v3.database;

import reflect.TypeTokenBase;

import com.cysaria.logic.api.model.Image;
import com.google.gson.Gson;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.StringType;

import java.sql.SQLException;

// Stores an Image column as its JSON string
public class ImagePersister extends StringType {
    private static final ImagePersister INSTANCE = new ImagePersister();
    private final Gson mGson = new Gson();

    private ImagePersister() {
        // Declares a string column and lists Image as the class this persister handles.
        super(SqlType.STRING, new Class[]{Image.class});
    }

    public static ImagePersister getSingleton() {
        return INSTANCE;
    }

    private String imageToString(Image image) {
        return this.mGson.toJson(image);
    }

    private Image stringToImage(String imageStr) {
        Gson gson = this.mGson;
        TypeTokenBase<?> typeToken = new TypeTokenBase<>(Image.class);
        return (Image) gson.b(imageStr, typeToken);
    }

    @Override
    public Object javaToSqlArg(FieldType fieldType, Object obj) throws SQLException {
        // A String goes through unchanged; any other value is cast to Image, so other types throw
        // ClassCastException.
        return obj instanceof String ? (String)obj : imageToString((Image)obj);
    }

    @Override
    public Object sqlArgToJava(FieldType fieldType, Object obj, int columnPos) throws SQLException {
        // The column value is cast to String before conversion.
        return stringToImage((String)obj);
    }
}
