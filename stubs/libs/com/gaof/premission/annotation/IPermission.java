// Stand-in for the com.gaof.premission helper (not served by any registry): marks the method that
// PermissionManager calls again once the permissions asked for with this request code are granted.
package com.gaof.premission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface IPermission {
    int value();
}
