/*
 * Builds six Compose lambda instances once, at class load, and keeps them in static fields so
 * every caller shares the same objects. Each pairs a fixed integer key with a block chosen by a
 * small integer passed to SingletonComposableLambda or ComposableSingletonLambda, with tracking
 * turned off.
 */
package app.language;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import io.mycompany.gradiometer.bluetooth.ComposableSingletonLambda;

public abstract class ComposableLambdas {


        /**
         * The key and the block number differ for each field; only lambda4 and lambda5 use
         * ComposableSingletonLambda, and the other four use SingletonComposableLambda.
         */
        public static final ComposableLambda lambda1 =  ComposableLambdaKt.composableLambdaInstance(-581627640, false,
                new io.mycompany.gradiometer.bluetooth.SingletonComposableLambda(26));

        public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-463988351, false,
                new io.mycompany.gradiometer.bluetooth.SingletonComposableLambda(27));
        public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-1739229255, false,
                new io.mycompany.gradiometer.bluetooth.SingletonComposableLambda(28));
        public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-81789868, false,
                new ComposableSingletonLambda(23));

        public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(1144455923, false,
                new ComposableSingletonLambda(24));
        public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(-130217716, false,
                new io.mycompany.gradiometer.bluetooth.SingletonComposableLambda(29));


}
