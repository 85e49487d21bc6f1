/*
 * Declares an abstract binding exposing the nested subcomponent factory as an a_2, plus
 * subcomponent and factory interfaces whose overridden methods take Object.
 */
package com.cysaria.dagger;

import h4.a_2;
import h4.b_2;

public abstract class AndroidModule_LogJobService {

    /**
     * Private constructor means the class cannot be instantiated or subclassed from outside.
     */
    private AndroidModule_LogJobService() {}

    public abstract a_2 bindAndroidInjectorFactory(LogJobServiceSubcomponent.Factory factory);
  
    /** Subcomponent for LogJobService. */
    public interface LogJobServiceSubcomponent extends b_2 {

        @Override
        void inject(Object instance);

        /** Factory for {@link LogJobServiceSubcomponent}. */
        public interface Factory extends a_2 {

            @Override
            b_2 create(Object instance);
        }

    }

}
