/*
 * Stand-in for EasyPermissions (pub.devrel.easypermissions; served only as 3.0.0, which needs
 * androidx): marks the method to run again once the permissions of its request code are granted.
 */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
