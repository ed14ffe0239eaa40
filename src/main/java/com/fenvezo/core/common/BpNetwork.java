/*
 * A back-propagation neural network with one hidden layer, set up for sample data that is first
 * brought onto a 0-1 scale. The constructor sizes the weight and momentum matrices and fills the
 * weights with random values in (-1, 1). The expected call order is normalize, then train, then
 * predict. normalize rewrites the caller's arrays in place and stores the shared minimum and
 * maximum in fields. train adjusts the weights after every sample and sets trained once the mean
 * squared error drops below errorGoal. predict returns null until then, and after that it runs the
 * same forward pass and maps the outputs back with the stored minimum and maximum.
 */
package com.fenvezo.core.common;

/**
 * 
 * 定义一个神经网络类
 *
 */
public class BpNetwork {

	public int inputCount; // 输入神经元的个数
	public int outputCount; // 输出神经元的个数
	public int hiddenCount; // 隐含层神经元的个数
	public int sampleCount; // 训练样本的个数
	public String hiddenActivation; // 隐含层转换函数名
	public String outputActivation; // 输出层转换函数名
	public int maxEpochs; // 最大训练次数
	public double learningRate; // 学习率
	public double momentumFactor; // 动量因子
	public double errorGoal; // 误差目标
	public double[][] inputWeights; // 输入层到隐含层权值
	public double[][] outputWeights; // 隐含层到输出层权值
	/**
	 * Each entry holds the last weight change dw applied to that weight and is reused as the
	 * momentum term for the next sample; the threshold column is never written and stays zero.
	 */
	public double[][] inputMomentum; // 保存输入层到隐含层的动量
	public double[][] outputMomentum;// 保存隐含层到输出层的动量
	/**
	 * Set to true only inside train, when the error goal is reached; predict refuses to run while
	 * it is false.
	 */
	public boolean trained = false; // 是否训练过
	/**
	 * Written only by normalize; predict uses them to map outputs back to the original scale.
	 */
	public double maxValue; // 数据中的最大值，用于数据归一化
	public double minValue; // 数据中的最小值，用于数据归一化
	
	/**
	 * Private, so every instance comes from the sized constructor and has its arrays allocated.
	 */
	private BpNetwork(){}
	/**
	 * Returns sqrt(a*a + b*b) after dividing by the larger magnitude, so the squared term stays
	 * near 1 and cannot overflow; for example a=3, b=4 gives r=0.75 and 4*sqrt(1.5625)=5, and
	 * a=b=0 gives 0.
	 */
	public static double hypot(double a, double b) {
	      double r;
	      if (Math.abs(a) > Math.abs(b)) {
	         r = b/a;
	         r = Math.abs(a)*Math.sqrt(1+r*r);
	      } else if (b != 0) {
	         r = a/b;
	         r = Math.abs(b)*Math.sqrt(1+r*r);
	      } else {
	         r = 0.0;
	      }
	      return r;
	   }

	/*
	 * 构造函数，用于产生一个神经网络
	 * 
	 * @param inputCount 输入层神经元个数
	 * 
	 * @param outputCount 输出层神经元个数
	 * 
	 * @param hiddenCount 隐含层神经元个数
	 * 
	 * @param sampleCount
	 * 训练样本的个数
	 * 
	 * @param hiddenActivation 隐含层转换函数名
	 * 
	 * @param outputActivation 输出层转换函数名
	 * 
	 * @param maxEpochs 最大训练次数
	 * 
	 * @param learningRate 学习率
	 * 
	 * @param momentumFactor 动量因子
	 * 
	 * @param errorGoal 误差目标
	 */
	public BpNetwork(int inputCount, int outputCount, int hiddenCount,
			int sampleCount, String hiddenActivation, String outputActivation,
			int maxEpochs, double learningRate, double momentumFactor,
			double errorGoal) {

		this.inputCount = inputCount;
		this.outputCount = outputCount;
		this.hiddenCount = hiddenCount;
		this.sampleCount = sampleCount;
		this.hiddenActivation = hiddenActivation;
		this.outputActivation = outputActivation;

		/*
		 * 行数表示隐含层（输出层）神经元的个数 列数表示输入层（隐含层）神经元的个数 +1表示阀值（为其赋值-1即可）
		 */
		// 输入层到隐含层权值数组
		inputWeights = new double[hiddenCount][inputCount + 1];
		for (int i = 0; i < hiddenCount; i++) {
			for (int j = 0; j <= inputCount; j++) {
				// The magnitude and the sign come from two separate random draws, so each weight,
				// threshold column included, falls in (-1, 1).
				double a = Math.random();
				inputWeights[i][j] = (Math.random() > 0.5 ? a : -a);
			}
		}
		
		// 隐含层到输出层权值数组
		outputWeights = new double[outputCount][hiddenCount + 1];
		for (int i = 0; i < outputCount; i++) {
			for (int j = 0; j <= hiddenCount; j++) {
				double a = Math.random();
				outputWeights[i][j] = (Math.random() > 0.5 ? a : -a);
			}
		}
		
		// 输入层到隐含层动量数组
		inputMomentum = new double[hiddenCount][inputCount + 1];
		// 隐含层到输出层动量数组
		outputMomentum = new double[outputCount][hiddenCount + 1];

		this.maxEpochs = maxEpochs;
		this.learningRate = learningRate;
		this.momentumFactor = momentumFactor;
		this.errorGoal = errorGoal;
	}

	/*
	 * 激励函数：tansig、purelin，其余按 logsig 计算
	 */
	public static double activate(double value, String activationFunction) {
		
		// tansig equals tanh(value), which lies in (-1, 1) and gives 0 at 0; any other name, null
		// included, falls through to logsig, which lies in (0, 1) and gives 0.5 at 0.
		if ("tansig".equals(activationFunction)) {
			return 2d / (1d + Math.exp(-2d * value)) - 1;
		} else if ("purelin".equals(activationFunction)) {
			return value;
		} else {
			return 1d / (1d + Math.exp(-value));
		}
	}

	/*
	 * 激励函数的导数函数，与激励函数相对应
	 */
	public static double activateDerivative(double value,
			String activationFunction) {
		
		// Takes the net input, not the activated output; tansig gives 1 at 0 (that is, 1 - tanh²),
		// and logsig gives 0.25 at 0.
		if ("tansig".equals(activationFunction)) {
			return 4d * Math.exp(-2 * value)
					/ Math.pow(1d + Math.exp(-2d * value), 2d);
		} else if ("purelin".equals(activationFunction)) {
			return 1d;
		} else {
			return Math.exp(-value) / Math.pow(1d + Math.exp(-value), 2d);
		}
	}

	/*
	 * 数据归一化，使数据大小控制在0～1之间
	 * 
	 * @param inputData 输入样本
	 * 
	 * @param outputData 输出样本
	 * 
	 * @param forecastValues 期望预测的值
	 */
	public void normalize(double inputData[][], double outputData[][],
			double forecastValues[]) {

	/*
	 * 先找出输入规模、输出规模以及待预测的期望值中的最大值和最小值， 取其最大值作为所有数据中的最大值，取其最小值作为所有数据中的最小值
	 */
		maxValue = inputData[0][0];
		// The extremes are shared across the inputs, the outputs and the forecast values, so all
		// of them land on one scale. Each row is scanned only up to the width of row 0, and an
		// empty inputData throws.
		minValue = inputData[0][0];

		for (int i = 0; i < inputData.length; i++) {
			for (int j = 0; j < inputData[0].length; j++) {
				if (inputData[i][j] < minValue)
					minValue = inputData[i][j];
				if (inputData[i][j] > maxValue)
					maxValue = inputData[i][j];
			}
		}
		for (int i = 0; i < outputData.length; i++) {
			for (int j = 0; j < outputData[0].length; j++) {
				if (outputData[i][j] < minValue)
					minValue = outputData[i][j];
				if (outputData[i][j] > maxValue)
					maxValue = outputData[i][j];
			}
		}
		for (int i = 0; i < forecastValues.length; i++) {
			if (forecastValues[i] < minValue)
				minValue = forecastValues[i];
			if (forecastValues[i] > maxValue)
				maxValue = forecastValues[i];
		}

	// 归一化（即将数据值变换到0～1之间）
		for (int i = 0; i < inputData.length; i++) {
			for (int j = 0; j < inputData[0].length; j++) {
				// When every value is equal, the division would be 0/0, so every value becomes 0
				// instead. Otherwise, with min 10 and max 50, a value of 30 becomes (30-10)/40 =
				// 0.5 before ParseUtil.round is applied with "#.####".
				if (maxValue != minValue)
					inputData[i][j] = ParseUtil.round(
							(inputData[i][j] - minValue) / (maxValue - minValue),"#.####");
				else
					inputData[i][j] = 0d;
			}
		}
		for (int i = 0; i < outputData.length; i++) {
			for (int j = 0; j < outputData[0].length; j++) {
				if (maxValue != minValue)
					outputData[i][j] = ParseUtil.round(
							(outputData[i][j] - minValue) / (maxValue - minValue),"#.####");
				else
					outputData[i][j] = 0d;
			}
		}
		for (int i = 0; i < forecastValues.length; i++) {
			if (maxValue != minValue)
				forecastValues[i] = ParseUtil.round(
						(forecastValues[i] - minValue) / (maxValue - minValue),"#.####");
			else
				forecastValues[i] = 0d;
		}
	}

	/*
	 * 根据样本数据，用反向传播方法更新神经网络
	 * 
	 * @param inputs 输入样本
	 * 
	 * @param outputs 输出样本
	 */
	public void train(double[][] inputs, double[][] outputs) {

		int epochs = maxEpochs;
		double hiddenArrayNet[] = new double[hiddenCount]; // 隐含层的未激活输出
		double hiddenArrayOut[] = new double[hiddenCount]; // 隐含层的激活输出
		double outNet[] = new double[outputCount]; // 输出层的未激活输出
		double outArrayOut[] = new double[outputCount]; // 输出层激活输出
		double outLastErrors[] = new double[outputCount]; // 输出误差（保存上一次的误差）
		double hiddenLastErrors[] = new double[hiddenCount]; // 隐含层误差（保存上一次的误差）
		double minError = Double.MAX_VALUE; // 训练过程中的最小误差
		// The loop runs at most maxEpochs times. If it is exhausted, epochs ends at -1; for
		// example, with 3 the tests are 3, 2, 1 and then 0 fails. Breaking early leaves the number
		// of epochs not yet used.
		for (; epochs-- > 0;) { // 循环直到达到误差目标或最大训练次数
			double errorSquare = 0d;
			// The weights are updated after each sample (online learning). Only the first
			// sampleCount rows of inputs and outputs are read.
			for (int i = 0; i < sampleCount; i++) {
				for (int j = 0; j < hiddenCount; j++) {
					hiddenArrayNet[j] = 0d;
					for (int k = 0; k < inputCount; k++)
						hiddenArrayNet[j] += inputWeights[j][k] * inputs[i][k];
					hiddenArrayNet[j] -= inputWeights[j][inputCount]; // 减去阀值
					hiddenArrayOut[j] = activate(hiddenArrayNet[j],
							hiddenActivation);
				}
				for (int j = 0; j < outputCount; j++) {
					outNet[j] = 0d;
					for (int k = 0; k < hiddenCount; k++)
						outNet[j] += outputWeights[j][k] * hiddenArrayOut[k];
					outNet[j] -= outputWeights[j][hiddenCount];// 减去阀值
					outArrayOut[j] = activate(outNet[j], outputActivation);
				}

			// 权值保存之前误差，把误差保存到矩阵中
				for (int j = 0; j < outputCount; j++) {
					// Output delta: (target - output) times the derivative at the net input.
					outLastErrors[j] = (outputs[i][j] - outArrayOut[j])
							* activateDerivative(outNet[j], outputActivation);
					errorSquare += Math.pow((outputs[i][j] - outArrayOut[j]), 2);
				}
				// Hidden deltas read outputWeights before this sample changes them; moving the
				// output-weight update above this loop would alter the back-propagated error.
				for (int j = 0; j < hiddenCount; j++) {
					double errorSum = 0d;
					for (int k = 0; k < outputCount; k++)
						errorSum += outLastErrors[k] * outputWeights[k][j];
					hiddenLastErrors[j] = errorSum
							* activateDerivative(hiddenArrayNet[j],
									hiddenActivation);
				}

			/*
			 * 由上述结果保存矩阵的误差来调整权值， 分别调整隐含层、输出层权值（即调整公式W=W'+η*e*x+m*dw）,
			 * 其中，W'为原来权值，η为学习率，e为误差， x为输入数据，m为动量因子，dw为修正值
			 */
				for (int j = 0; j < outputCount; j++) {
				// 隐含层到输出层的权值的修正
					for (int k = 0; k < hiddenCount; k++) {
						// dw = m*previous dw + η*δ*x; for example m=0.9, previous 0.1, η=0.5,
						// δ=0.2, x=1 gives 0.09 + 0.1 = 0.19, which is also stored as the next
						// momentum.
						double dw = momentumFactor * outputMomentum[j][k]
								+ learningRate * outLastErrors[j]
								* hiddenArrayOut[k];
						outputWeights[j][k] += dw;
						outputMomentum[j][k] = dw;
					}
					// Threshold columns get the plain gradient step, with no momentum term. Their input is -1
					// (the forward pass subtracts them), so the step is subtracted.
					outputWeights[j][hiddenCount] -= learningRate
							* outLastErrors[j];
				}
				for (int j = 0; j < hiddenCount; j++) {
				// 输入层到隐含层的权值的修正
					for (int k = 0; k < inputCount; k++) {
						double dw = momentumFactor * inputMomentum[j][k]
								+ learningRate * hiddenLastErrors[j]
								* inputs[i][k];
						inputWeights[j][k] += dw;
						inputMomentum[j][k] = dw;
					}
					// Same threshold step as the output layer: no momentum, and subtracted because
					// the threshold's input is -1.
					inputWeights[j][inputCount] -= learningRate
							* hiddenLastErrors[j];
				}
			}
			// Half the mean of the squared errors over all samples and outputs; for example, two
			// samples with errors 0.1 and 0.3 give (0.01 + 0.09) / 4 = 0.025.
			errorSquare /= (2 * sampleCount);
			// Only printed afterwards; it has no effect on when training stops.
			if (errorSquare < minError)
				minError = errorSquare;
			// The comparison is strict, so an error equal to errorGoal keeps training.
			if (errorSquare < errorGoal){
				trained = true;
				break;
			}		
		}
		
		System.out.println();
		// Prints the lowest epoch error and the final epochs counter described at the loop.
		System.out.println(minError + "~~" + epochs);
	}

	/*
	 * 根据输入数据，用已经训练好的权值来预测数据
	 * 
	 * @param testData 待预测数据
	 * 
	 * @return 预测结果，未训练成功时返回 null
	 */
	public double[] predict(double[] testData) {
		
		double hiddenArrayNet[] = new double[hiddenCount]; // 隐含层的未激活输出
		double hiddenArrayOut[] = new double[hiddenCount]; // 隐含层的激活输出
		double outNet[] = new double[outputCount]; // 输出层的未激活输出
		double outArrayOut[] = new double[outputCount]; // 输出层激活输出
		
		if (!trained)
			return null;

		// Same forward pass as in train. testData is used as given, so it must already be
		// normalized with the same minimum and maximum, and only its first inputCount entries are
		// read.
		for (int j = 0; j < hiddenCount; j++) {
			hiddenArrayNet[j] = 0d;
			for (int k = 0; k < inputCount; k++)
				hiddenArrayNet[j] += inputWeights[j][k] * testData[k];
			hiddenArrayNet[j] -= inputWeights[j][inputCount]; // 减去阀值
			hiddenArrayOut[j] = activate(hiddenArrayNet[j], hiddenActivation);
		}
		
		for (int j = 0; j < outputCount; j++) {
			outNet[j] = 0d;
			for (int k = 0; k < hiddenCount; k++)
				outNet[j] += outputWeights[j][k] * hiddenArrayOut[k];
			outNet[j] -= outputWeights[j][hiddenCount];// 减去阀值
			outArrayOut[j] = activate(outNet[j], outputActivation);
		}
		
		// 反归一化
		for (int i = 0; i < outputCount; i++) {
			// Inverse of normalize: with min 10 and max 50, an output of 0.5 becomes 0.5*40 + 10 =
			// 30.
			outArrayOut[i] = outArrayOut[i] * (maxValue - minValue) + minValue;
		}
		
		return outArrayOut;
	}
	
}
