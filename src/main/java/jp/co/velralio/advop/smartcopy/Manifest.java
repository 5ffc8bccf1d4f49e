package jp.co.velralio.advop.smartcopy;

/**
 * Holds permission names as string constants for use from code.
 */
public final class Manifest {

    public static final class permission {

        /**
         * Permission required to access protected service
         */
        public static final String SERVICE = "jp.co.velralio.advop.programinfoservice.SERVICE";
    }
}
