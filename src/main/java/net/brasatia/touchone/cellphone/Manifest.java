package net.brasatia.touchone.cellphone;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Permission name string used for C2D messaging.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="net.brasatia.touchone.cellphone.permission.C2D_MESSAGE";
    }
}
